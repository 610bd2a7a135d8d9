/*
 * Menu of solid shapes. Each button creates a new fragment for its shape on every click and passes
 * it with a title to openFragment. openFragment hands both to MainActivity.showPageWithAd along
 * with the label "solidgeometry-Fragment" and this fragment.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;

public class SolidGeometryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_solidgeometry, container, false);
        // Only this first lookup goes through AppUtils.navigateAndFind, which is given the screen
        // title "Solid Geometry". The other buttons use plain findViewById.
        Button cubeBtn =  (Button) AppUtils.navigateAndFind((MainActivity) requireActivity(),
                "Solid Geometry", v, R.id.cube_btn);
        cubeBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {openFragment(new CubeFragment(),"Cube");}});

        Button cuboidBtn =  (Button) v.findViewById(R.id.cuboid_btn);
        cuboidBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {openFragment(new CuboidFragment(),"Cuboid");}});

        Button sphereBtn =  (Button) v.findViewById(R.id.sphere_btn);
        sphereBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {openFragment(new SphereFragment(),"Sphere");}});

        Button hemisphereBtn =  (Button) v.findViewById(R.id.hemisphere_btn);
        hemisphereBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {openFragment(new HemisphereFragment(),"Hemisphere");}});

        Button cylinderBtn =  (Button) v.findViewById(R.id.cylinder_btn);
        cylinderBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {openFragment(new CylinderFragment(),"Cylinder");}});

        Button coneBtn =  (Button) v.findViewById(R.id.cone_btn);
        coneBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {openFragment(new ConeFragment(),"Cone");}});

        Button ellipsoidBtn =  (Button) v.findViewById(R.id.ellipsoid_btn);
        ellipsoidBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {openFragment(new EllipsoidFragment(),"Ellipsoid");}});

        Button cfrustumBtn =  (Button) v.findViewById(R.id.cfrustum_btn);
        cfrustumBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {openFragment(new ConicalFrustumFragment(),"Conical Frustum");}});

        Button pyramidBtn =  (Button) v.findViewById(R.id.spyramid_btn);
        pyramidBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {openFragment(new PyramidFragment(),"Pyramid");}});

        Button pfrustumBtn =  (Button) v.findViewById(R.id.pfrustum_btn);
        pfrustumBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {openFragment(new PyramidalFrustumFragment(),"Pyramidal Frustum");}});

        return v;
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is no longer attached. The
     * current fragment is passed along with the new one.
     */
    private void openFragment(Fragment f, String title){
        MainActivity mainActivity = (MainActivity) requireActivity();
        mainActivity.showPageWithAd("solidgeometry-Fragment", title, f, SolidGeometryFragment.this);
    }

}
