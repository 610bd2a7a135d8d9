/*
 * Inflates the share-app layout and titles the host action bar "Share App".
 */
package com.app.basicmaths;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class ShareAppFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.fragment_shareapp, container, false);
		((MainActivity)getActivity()).getSupportActionBar().setTitle("Share App");
		return view;	
	}
}
