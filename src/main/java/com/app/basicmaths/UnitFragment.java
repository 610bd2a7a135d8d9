/*
 * Builds the unit-converter menu, where each button on the inflated layout opens one converter
 * screen. Every click handler creates a new instance of its converter fragment and passes it with
 * a page title to openConverter. openConverter hands the fragment and title, the tag
 * "unit-Fragment" and this fragment to MainActivity.showPageWithAd. The host activity must be
 * MainActivity, or the casts fail.
 */
package com.app.basicmaths;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import app.calc.AngleConverterFragment;
import app.calc.ElectricityFragment;
import app.calc.PressureConverterFragment;
import app.calc.CommonConverterFragment;
import app.calc.ConverterFragment;
import app.calc.AreaConverterFragment;
import app.calc.EnergyConverterFragment;
import app.calc.FuelEconomyFragment;
import app.calc.UnitConverterFragment;
import app.calc.VolumeFlowConverterFragment;
import app.calc.MassConverterFragment;
import app.calc.TemperatureConverterFragment;
import app.calc.DigitalStorageFragment;
import app.calc.TimeConverterFragment;
import app.calc.LengthConverterFragment;
import app.calc.PowerConverterFragment;

public class UnitFragment extends Fragment {

	/**
	 * This static helper is shared by every click handler. obj must be attached to a MainActivity
	 * when called, because getActivity() is cast directly.
	 */
	public static void openConverter(UnitFragment obj, Fragment fragment, String title){
		((MainActivity)obj.getActivity()).showPageWithAd("unit-Fragment", title, fragment, obj);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.fragment_unit, container, false);

		// Only the time button is looked up through AppUtils.navigateAndFind with the "Unit
		// Converters" title. The other buttons come from findViewById on the inflated view.
		Button timeBtn=(Button) AppUtils.navigateAndFind((MainActivity)getActivity(), "Unit Converters", view, R.id.time_btn);

		timeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new converter instance is created on every click, so no fragment object is
				// reused between openings.
				openConverter(UnitFragment.this, new TimeConverterFragment(), "Time Converter");
			}
		});

		// Each remaining button follows the same pattern. An id missing from fragment_unit makes
		// findViewById return null, and the setOnClickListener call that follows would then throw.
		Button massBtn=(Button) view.findViewById(R.id.mass_btn);
		massBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mass button's page is titled "Weight Converter", while its fragment is
				// MassConverterFragment.
				openConverter(UnitFragment.this, new MassConverterFragment(), "Weight Converter");
			}
		});

		Button areaBtn=(Button) view.findViewById(R.id.area_btn);
		areaBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openConverter(UnitFragment.this, new AreaConverterFragment(), "Area Converter");
			}
		});

		Button tempBtn=(Button) view.findViewById(R.id.temp_btn);
		tempBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openConverter(UnitFragment.this, new TemperatureConverterFragment(), "Temperature Converter");
			}
		});

		Button pressBtn=(Button) view.findViewById(R.id.pressure_btn);
		pressBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openConverter(UnitFragment.this, new PressureConverterFragment(), "Pressure Converter");
			}
		});

		Button lenBtn=(Button) view.findViewById(R.id.length_btn);
		lenBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openConverter(UnitFragment.this, new LengthConverterFragment(), "Length Converter");
			}
		});

		Button frequencyBtn=(Button) view.findViewById(R.id.frequency_btn);
		frequencyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The frequency button opens CommonConverterFragment and the volume-flow button
				// opens VolumeFlowConverterFragment. Keep each title paired with its fragment when
				// editing.
				openConverter(UnitFragment.this, new CommonConverterFragment(), "Frequency Converter");
			}
		});

		// The speed button, held in unitBtn, opens UnitConverterFragment under the title "Speed
		// Converter".
		Button unitBtn=(Button) view.findViewById(R.id.speed_btn);
		unitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openConverter(UnitFragment.this, new UnitConverterFragment(), "Speed Converter");
			}
		});

		Button angleBtn=(Button) view.findViewById(R.id.angle_btn);
		angleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openConverter(UnitFragment.this, new AngleConverterFragment(), "Angle Converter");
			}
		});

		Button storageBtn=(Button) view.findViewById(R.id.storage_btn);
		storageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openConverter(UnitFragment.this, new DigitalStorageFragment(), "Digital Storage Converter");
			}
		});

		Button electricityBtn=(Button) view.findViewById(R.id.electricity_btn);
		electricityBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openConverter(UnitFragment.this, new ElectricityFragment(), "Electricity Converter");
			}
		});

		Button powerBtn=(Button) view.findViewById(R.id.power_btn);
		powerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openConverter(UnitFragment.this, new PowerConverterFragment(), "Power Converter");
			}
		});

		Button energyBtn=(Button) view.findViewById(R.id.energy_btn);
		energyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openConverter(UnitFragment.this, new EnergyConverterFragment(), "Energy Converter");
			}
		});

		Button fuelBtn=(Button) view.findViewById(R.id.fuel_btn);
		fuelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openConverter(UnitFragment.this, new FuelEconomyFragment(), "Fuel Economy Converter");
			}
		});
		
		Button volumeBtn=(Button) view.findViewById(R.id.volume_btn);
		volumeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The volume button opens ConverterFragment under the title "Volume Converter".
				openConverter(UnitFragment.this, new ConverterFragment(), "Volume Converter");
			}
		});
		
		Button volumeFlowBtn=(Button) view.findViewById(R.id.volumeflow_btn);
		volumeFlowBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openConverter(UnitFragment.this, new VolumeFlowConverterFragment(), "Volume Flow Converter");
			}
		});

		// Each listener captures UnitFragment.this, so openConverter always receives this fragment
		// as obj.
		return view;	
	}
}
