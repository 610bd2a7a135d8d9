/*
 * Shows a menu of plane-geometry shapes and opens the chosen calculator. Each button creates a new
 * fragment for its shape and passes it, with a label string, to openFragment, which forwards both
 * to MainActivity.showPageWithAd under the fixed name "planegeometry-Fragment" together with this
 * menu fragment. The host activity is cast to MainActivity both here and in openFragment, so any
 * other host throws ClassCastException.
 */
package app.calc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;

import app.geometry.ui.QuadrilateralFragment;

public class PlaneGeometryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_planegeometry, container, false);
        final MainActivity mainActivity=(MainActivity) requireActivity();
        // The title is set each time this view is created; shape screens such as IsoscelesFragment
        // set their own title when they open.
        mainActivity.getSupportActionBar().setTitle("Plane Geometry");
        // Every button id must exist in fragment_planegeometry; a missing id returns null and the
        // following setOnClickListener call throws NullPointerException.
        final Button lineBtn = (Button) view.findViewById(R.id.line_btn);
        lineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Inside the anonymous listener, this refers to the listener, so
               // PlaneGeometryFragment.this supplies the menu fragment that openFragment needs.
               openFragment(PlaneGeometryFragment.this,new LineFragment(),"Line");
            }
        });
        final Button polyBtn = (Button) view.findViewById(R.id.polygon_btn);
        polyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a new fragment instance rather than reusing one from an
                // earlier click.
                openFragment(PlaneGeometryFragment.this,new PolygonFragment(),"Polygon");
            }
        });
        final Button circleBtn = (Button) view.findViewById(R.id.circle_btn);
        circleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(PlaneGeometryFragment.this,new CircleFragment(),"Circle");
            }
        });
        final Button semicircleBtn = (Button) view.findViewById(R.id.semicircle_btn);
        semicircleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Labels are passed exactly as written, so spellings and spacing such as
                // "SemiCircle" or "Right Triangle" reach showPageWithAd unchanged.
                openFragment(PlaneGeometryFragment.this,new SemiCircleFragment(),"SemiCircle");
            }
        });

        final Button sectorBtn = (Button) view.findViewById(R.id.sector_btn);
        sectorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(PlaneGeometryFragment.this,new SectorFragment(),"Sector");
            }
        });

        final Button segmentBtn = (Button) view.findViewById(R.id.segment_btn);
        segmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(PlaneGeometryFragment.this,new SegmentFragment(),"Segment");
            }
        });

        final Button triangleBtn = (Button) view.findViewById(R.id.triangle_btn);
        triangleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(PlaneGeometryFragment.this,new TriangleFragment(),"Triangle");
            }
        });
        final Button rightTriangleBtn = (Button) view.findViewById(R.id.righttriangle_btn);
        rightTriangleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Multi-word labels keep their spaces, as with "Cyclic Quadrilateral" and
                // "Equilateral Triangle" below.
                openFragment(PlaneGeometryFragment.this,new RightTriangleFragment(),"Right Triangle");
            }
        });
        final Button squareBtn = (Button) view.findViewById(R.id.square_btn);
        squareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(PlaneGeometryFragment.this,new SquareFragment(),"Square");
            }
        });
        final Button rectangleBtn = (Button) view.findViewById(R.id.rectangle_btn);
        rectangleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               openFragment(PlaneGeometryFragment.this,new RectangleFragment(),"Rectangle");
            }
        });
        final Button rhombusBtn = (Button) view.findViewById(R.id.rhombus_btn);
        rhombusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(PlaneGeometryFragment.this,new RhombusFragment(),"Rhombus");
            }
        });
        final Button pentagonBtn = (Button) view.findViewById(R.id.pentagon_btn);
        pentagonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(PlaneGeometryFragment.this,new PentagonFragment(),"Pentagon");
            }
        });
        final Button hexagonBtn = (Button) view.findViewById(R.id.hexagon_btn);
        hexagonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(PlaneGeometryFragment.this,new HexagonFragment(),"Hexagon");
            }
        });
        final Button octagonBtn = (Button) view.findViewById(R.id.octagon_btn);
        octagonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(PlaneGeometryFragment.this,new OctagonFragment(),"Octagon");
            }
        });
        final Button trapezoidBtn = (Button) view.findViewById(R.id.trapezoid_btn);
        trapezoidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(PlaneGeometryFragment.this,new TrapezoidFragment(),"Trapezoid");
            }
        });
        final Button ellipseBtn = (Button) view.findViewById(R.id.ellipse_btn);
        ellipseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(PlaneGeometryFragment.this,new EllipseFragment(),"Ellipse");
            }
        });
        final Button quadBtn = (Button) view.findViewById(R.id.quad_btn);
        quadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QuadrilateralFragment comes from app.geometry.ui through the import above; the
                // other shape fragments are used without imports, so they resolve to this package,
                // app.calc.
                openFragment(PlaneGeometryFragment.this,new QuadrilateralFragment(),"Quadrilateral");
            }
        });
        final Button cyclicBtn = (Button) view.findViewById(R.id.cyclic_btn);
        cyclicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(PlaneGeometryFragment.this,new CyclicQuadFragment(),"Cyclic Quadrilateral");
            }
        });
        final Button paraBtn = (Button) view.findViewById(R.id.para_btn);
        paraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(PlaneGeometryFragment.this,new ParallelogramFragment(),"Parallelogram");
            }
        });
        final Button equiBtn = (Button) view.findViewById(R.id.equi_btn);
        equiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(PlaneGeometryFragment.this,new EquilateralFragment(),"Equilateral Triangle");
            }
        });
        final Button isoBtn = (Button) view.findViewById(R.id.iso_btn);
        isoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the isosceles calculator, whose onCreateView sets its own title, loads its
                // own ad and wires its inputs.
                openFragment(PlaneGeometryFragment.this,new IsoscelesFragment(),"Isosceles Triangle");
            }
        });
        return view;
    }
    /**
     * Static helper that takes the menu fragment explicitly; requireActivity throws
     * IllegalStateException if that fragment is no longer attached, and the cast assumes the host
     * is MainActivity. The menu fragment is also passed as the last argument next to the new
     * fragment.
     */
    public static void openFragment(PlaneGeometryFragment planeGeometryFragment,Fragment fragment,String key){
        ((MainActivity)planeGeometryFragment.requireActivity()).showPageWithAd("planegeometry-Fragment",key,fragment,planeGeometryFragment);
    }

}
