/*
 * Lets the user type up to eight x/y pairs and draw them as a bar, line or point graph chosen in a
 * spinner. onCreateView sets up the three GraphViews, collects the sixteen inputs into the
 * parallel xInputs and yInputs lists, and wires the listeners. Pressing Draw parses each row
 * through addDataPoint into dataPoints, sorts it, derives the axis bounds and shows only the
 * layout of the chosen graph; for a line graph, spreadDuplicates first moves points that share an
 * x value. Every text edit and every spinner change calls hideLayouts, so a graph is not left
 * showing beside input that no longer matches it.
 */
package app.calc;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.AppUtils;
import com.app.basicmaths.MainActivity;
import com.app.basicmaths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.ValueDependentColor;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.PointsGraphSeries;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphFragment extends Fragment {
    public LinearLayout lineLayout;
    public LinearLayout barLayout;
    public LinearLayout pointLayout;
    public AdView adView;
    /**
     * Parallel lists: index i of xInputs and of yInputs together form one row, and addDataPoint
     * reads both at the same index, so the two must be filled in the same order and with the same
     * count.
     */
    public List<EditText> xInputs = new ArrayList<>();
    public List<EditText> yInputs = new ArrayList<>();
    /**
     * Rebuilt on every Draw; it holds only the rows that parsed, in row order until it is sorted.
     */
    public List<DataPoint> dataPoints = new ArrayList<>();
    public TextView messageView;
    /**
     * Filled from the graphType string array; the Draw handler matches the selected text
     * case-insensitively against "Bar", "Line" and "Point", so an entry spelled any other way
     * shows no graph.
     */
    public String[] graphTypes = null;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_datagraph, viewGroup, false);
        MainActivity mainActivity = (MainActivity) requireActivity();
        adView = (AdView) AppUtils.navigateAndFind(mainActivity, "Draw Graph", rootView, R.id.adView);
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);




        // Scaling and scrolling are enabled on both axes so the user can zoom and pan; the point
        // and bar graphs below get the same setup.
        final GraphView lineGraph = (GraphView) rootView.findViewById(R.id.lgraph);
        lineGraph.getViewport().setScalable(true);
        lineGraph.getViewport().setScrollable(true);
        lineGraph.getViewport().setScalableY(true);
        lineGraph.getViewport().setScrollableY(true);
        lineGraph.setTitle("Data Graph");

        lineGraph.getGridLabelRenderer().setVerticalAxisTitle("Vertical Axis");
        lineGraph.getGridLabelRenderer().setHorizontalAxisTitle("Horizontal Axis");


        final GraphView pointGraph = (GraphView) rootView.findViewById(R.id.pgraph);
        pointGraph.getViewport().setScalable(true);
        pointGraph.getViewport().setScrollable(true);
        pointGraph.getViewport().setScalableY(true);
        pointGraph.getViewport().setScrollableY(true);
        pointGraph.setTitle("Data Graph");


        pointGraph.getGridLabelRenderer().setVerticalAxisTitle("Vertical Axis");
        pointGraph.getGridLabelRenderer().setHorizontalAxisTitle("Horizontal Axis");

        final GraphView barGraph = (GraphView) rootView.findViewById(R.id.bgraph);
        barGraph.getViewport().setScalable(true);
        barGraph.getViewport().setScrollable(true);
        barGraph.getViewport().setScalableY(true);
        barGraph.getViewport().setScrollableY(true);
        barGraph.setTitle("Data Graph");

        barGraph.getGridLabelRenderer().setVerticalAxisTitle("Vertical Axis");
        barGraph.getGridLabelRenderer().setHorizontalAxisTitle("Horizontal Axis");

        Spinner spinner = (Spinner) rootView.findViewById(R.id.graphType);
        graphTypes = getResources().getStringArray(R.array.graphType);
        ArrayAdapter arrayAdapter = new ArrayAdapter(requireContext(), R.layout.spinner_item, graphTypes);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(arrayAdapter);

        Button draw = (Button) rootView.findViewById(R.id.drawGraph);
        Button reset = (Button) rootView.findViewById(R.id.reset);

        // These three containers hold the line, bar and point graphs; switching their visibility
        // is how one graph is shown and the others are hidden.
        lineLayout = (LinearLayout) rootView.findViewById(R.id.lLayout);
        barLayout = (LinearLayout) rootView.findViewById(R.id.bLayout);
        pointLayout = (LinearLayout) rootView.findViewById(R.id.pLayout);
        messageView = (TextView) rootView.findViewById(R.id.message);






        final EditText x1 = (EditText) rootView.findViewById(R.id.x1inputValue);
        final EditText x2 = (EditText) rootView.findViewById(R.id.x2inputValue);
        final EditText x3 = (EditText) rootView.findViewById(R.id.x3inputValue);
        final EditText x4 = (EditText) rootView.findViewById(R.id.x4inputValue);
        final EditText x5 = (EditText) rootView.findViewById(R.id.x5inputValue);
        final EditText x6 = (EditText) rootView.findViewById(R.id.x6inputValue);
        final EditText x7 = (EditText) rootView.findViewById(R.id.x7inputValue);
        final EditText x8 = (EditText) rootView.findViewById(R.id.x8inputValue);


        final EditText y1 = (EditText) rootView.findViewById(R.id.y1inputValue);
        final EditText y2 = (EditText) rootView.findViewById(R.id.y2inputValue);
        final EditText y3 = (EditText) rootView.findViewById(R.id.y3inputValue);
        final EditText y4 = (EditText) rootView.findViewById(R.id.y4inputValue);
        final EditText y5 = (EditText) rootView.findViewById(R.id.y5inputValue);
        final EditText y6 = (EditText) rootView.findViewById(R.id.y6inputValue);
        final EditText y7 = (EditText) rootView.findViewById(R.id.y7inputValue);
        final EditText y8 = (EditText) rootView.findViewById(R.id.y8inputValue);

        // The lists are fields and outlive the view, so clearing them keeps them at eight entries
        // when onCreateView runs again for a recreated view; without this, indices 0 to 7 would
        // still refer to the views of the old layout.
        xInputs.clear();
        yInputs.clear();
        xInputs.add(x1);
        xInputs.add(x2);
        xInputs.add(x3);
        xInputs.add(x4);
        xInputs.add(x5);
        xInputs.add(x6);
        xInputs.add(x7);
        xInputs.add(x8);

        yInputs.add(y1);
        yInputs.add(y2);
        yInputs.add(y3);
        yInputs.add(y4);
        yInputs.add(y5);
        yInputs.add(y6);
        yInputs.add(y7);
        yInputs.add(y8);
        addInputWatcher(x1);
        addInputWatcher(x2);
        addInputWatcher(x3);
        addInputWatcher(x4);
        addInputWatcher(x5);
        addInputWatcher(x6);
        addInputWatcher(x7);
        addInputWatcher(x8);
        addInputWatcher(y1);
        addInputWatcher(y2);
        addInputWatcher(y3);
        addInputWatcher(y4);
        addInputWatcher(y5);
        addInputWatcher(y6);
        addInputWatcher(y7);
        addInputWatcher(y8);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching the graph type hides the current graph until Draw is pressed again;
                // nothing is redrawn at once.
                hideLayouts(GraphFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        draw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Old graphs and any earlier message are cleared first, so a Draw that stops early
                // leaves nothing stale on screen.
                hideLayouts(GraphFragment.this);
                messageView.setText("");
                messageView.setVisibility(View.GONE);
                try {
                    // Removing all series from all three graphs keeps a redraw from stacking new
                    // series on top of old ones.
                    dataPoints.clear();
                    barGraph.removeAllSeries();
                    pointGraph.removeAllSeries();
                    lineGraph.removeAllSeries();
                    // Rows are checked in order and the loop stops at the first invalid one: that
                    // field already carries the error set by addDataPoint, and later rows are not
                    // checked.
                    for (int i = 0; i < 8; i++) {
                         if (addDataPoint(GraphFragment.this, i)) {
                            lineLayout.setVisibility(View.GONE);
                            barLayout.setVisibility(View.GONE);
                            pointLayout.setVisibility(View.GONE);
                            return;
                        }
                    }
                    // Reached when every row was blank, since blank rows add nothing and do not
                    // count as errors.
                    if(dataPoints.isEmpty()){
                        lineLayout.setVisibility(View.GONE);
                        barLayout.setVisibility(View.GONE);
                        pointLayout.setVisibility(View.GONE);
                        messageView.setText("Please Enter at least one Data");
                        messageView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The code then reads the first and last entries of this sorted list as the
                    // smallest and largest x, and arr keeps this same order for the series.
                    Collections.sort(dataPoints, new PointComparator());


                    // GraphView series constructors take an array, so the sorted list is copied
                    // element by element.
                    DataPoint[] arr=new DataPoint[dataPoints.size()];
                    for(int i=0;i<dataPoints.size();i++){
                        arr[i]=dataPoints.get(i);
                    }

                final double minX = dataPoints.get(0).getX();
                final double maxX = dataPoints.get(dataPoints.size() - 1).getX();
                    // A separate copy is sorted with ValueComparator so that dataPoints and arr
                    // keep their order; the copy's first and last entries are read as the smallest
                    // and largest y.
                    List<DataPoint> tempList = new ArrayList<>(dataPoints);
                    Collections.sort(tempList, new ValueComparator());

                    final double minY = tempList.get(0).getY();
                    final double maxY = tempList.get(tempList.size() - 1).getY();

                    // Each axis always includes zero. It starts at 0 unless the minimum is
                    // negative, in which case it starts 2 below that minimum. It ends at 0 unless
                    // the maximum is positive, in which case it ends at 1.5 times that maximum.
                    // Example: x from 2 to 10 and y from -3 to 6 give x bounds 0 to 15 and y
                    // bounds -5 to 9.
                    final double startX = minX < 0 ? minX - 2 : 0;
                    final double startY = minY < 0 ? minY - 2 : 0;
                    final double endX = maxX > 0 ? maxX * 1.5 : 0;
                    final double endY = maxY > 0 ? maxY * 1.5 : 0;


                final String graphType = spinner.getSelectedItem().toString();
                // The three branches are separate ifs on the same text, so at most one matches,
                // and the one that matches sets its own bounds and makes only its own layout
                // visible.
                if (graphType.equalsIgnoreCase("Bar")) {
                        BarGraphSeries<DataPoint> barGraphSeries = new BarGraphSeries<>(arr);
                    barGraphSeries.setValueDependentColor(new ValueDependentColor<DataPoint>() {
                        @Override
                        public int get(DataPoint data) {
                            // Bars with a negative y are drawn in red and all others in blue.
                            return data.getY() < 0 ? Color.rgb(200, 40, 40) : Color.rgb(30, 100, 200);
                        }
                    });

                    barGraphSeries.setSpacing(50);
                    barGraphSeries.setAnimated(true);
                    barGraphSeries.setDrawValuesOnTop(true);
                    barGraphSeries.setValuesOnTopColor(Color.RED);

                // A one-point line series at the origin is added to the bar graph ahead of the
                // bars, so after each draw the bar graph holds two series.
                final LineGraphSeries<DataPoint> seriesDummy = new LineGraphSeries<>(new DataPoint[]{
                               new DataPoint(0, 0)
                       });
                    barGraph.addSeries(seriesDummy);
                    // Manual bounds make the viewport use the computed start and end values
                    // instead of fitting itself to the data.
                    barGraph.getViewport().setMinX(startX);
                    barGraph.getViewport().setMaxX(endX);
                    barGraph.getViewport().setXAxisBoundsManual(true);
                    barGraph.getViewport().setMinY(startY);
                    barGraph.getViewport().setMaxY(endY);
                    barGraph.getViewport().setYAxisBoundsManual(true);
                    barGraph.addSeries(barGraphSeries);
                    lineLayout.setVisibility(View.GONE);
                    barLayout.setVisibility(View.VISIBLE);
                    pointLayout.setVisibility(View.GONE);
                }
                    if (graphType.equalsIgnoreCase("Line")) {
                        // Only the line branch moves shared x values, and it changes arr itself;
                        // the bar and point graphs are built from arr in its sorted order.
                        spreadDuplicates(GraphFragment.this, arr);
                        final LineGraphSeries<DataPoint> lineGraphSeries = new LineGraphSeries<>(arr);
                        lineGraphSeries.setTitle("data");
                        lineGraphSeries.setDrawDataPoints(true);
                        lineGraphSeries.setColor(Color.argb(255, 255, 60, 60));
                        lineGraph.getViewport().setMinX(startX);
                        lineGraph.getViewport().setMaxX(endX);
                        lineGraph.getViewport().setXAxisBoundsManual(true);
                        lineGraph.getViewport().setMinY(startY);
                        lineGraph.getViewport().setMaxY(endY);
                        lineGraph.getViewport().setYAxisBoundsManual(true);

                        lineGraph.addSeries(lineGraphSeries);
                        lineLayout.setVisibility(View.VISIBLE);
                        barLayout.setVisibility(View.GONE);
                        pointLayout.setVisibility(View.GONE);
                    }
                    if (graphType.equalsIgnoreCase("Point")) {
                        final PointsGraphSeries<DataPoint> pointsGraphSeries = new PointsGraphSeries<>(arr);
                        pointGraph.getViewport().setMinX(startX);
                        pointGraph.getViewport().setMaxX(endX);
                        pointGraph.getViewport().setXAxisBoundsManual(true);
                        pointGraph.getViewport().setMinY(startY);
                        pointGraph.getViewport().setMaxY(endY);
                        pointGraph.getViewport().setYAxisBoundsManual(true);
                        pointGraph.addSeries(pointsGraphSeries);
                        pointsGraphSeries.setShape(PointsGraphSeries.Shape.RECTANGLE);
                        pointsGraphSeries.setColor(Color.RED);
                        pointsGraphSeries.setSize(10);

                        lineLayout.setVisibility(View.GONE);
                        barLayout.setVisibility(View.GONE);
                        pointLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    messageView.setText("Something went wrong. Please try again.");
                    messageView.setVisibility(View.VISIBLE);
                    hideLayouts(GraphFragment.this);
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reset hides the graphs and clears the text and the error of all sixteen fields;
                // each setText also fires that field's watcher, which hides the layouts again.
                lineLayout.setVisibility(View.GONE);
                barLayout.setVisibility(View.GONE);
                pointLayout.setVisibility(View.GONE);
                x1.setError(null);
                x1.setText("");
                x1.setError(null);
                x1.setText("");
                x1.setError(null);
                x1.setText("");
                y1.setError(null);
                y1.setText("");
                x2.setError(null);
                x2.setText("");
                y2.setError(null);
                y2.setText("");
                x3.setError(null);
                x3.setText("");
                y3.setError(null);
                y3.setText("");
                x4.setError(null);
                x4.setText("");
                y4.setError(null);
                y4.setText("");
                x5.setError(null);
                x5.setText("");
                y5.setError(null);
                y5.setText("");
                x6.setError(null);
                x6.setText("");
                y6.setError(null);
                y6.setText("");
                x7.setError(null);
                x7.setText("");
                y7.setError(null);
                y7.setText("");
                x8.setError(null);
                x8.setText("");
                y8.setError(null);
                y8.setText("");
            }
        });
        return rootView;
    }
    /**
     * The watcher acts only in onTextChanged: any change, whether typed or set from code, hides
     * all graphs.
     */
    public final void addInputWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideLayouts(GraphFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * Static, and it needs the fragment's layout fields, which exist only after onCreateView has
     * assigned them.
     */
    public static void hideLayouts(GraphFragment fragment) {
        fragment.lineLayout.setVisibility(View.GONE);
        fragment.barLayout.setVisibility(View.GONE);
        fragment.pointLayout.setVisibility(View.GONE);
    }
    // Returns true when the row at index i holds an invalid value
    public static boolean addDataPoint(GraphFragment fragment, int i) {
        // i must be 0 to 7, the range filled in onCreateView; row i is the pair at index i of
        // xInputs and yInputs.
        EditText xEditText = fragment.xInputs.get(i);
        EditText yEditText = fragment.yInputs.get(i);
        String x = xEditText.getText().toString();
        String y = yEditText.getText().toString();
        // A row with both fields blank or whitespace-only is skipped without error, which is how
        // fewer than eight points are entered; if only one field is blank, its parse below fails
        // and that field gets the error.
        if (x.trim().isEmpty() && y.trim().isEmpty()) {
            return false;
        }
        BigDecimal bigX;
        BigDecimal bigY;
        try {
            // BigDecimal accepts forms such as "-2.5" or "1e3" but no surrounding whitespace, so "
            // 5" is rejected even though the blank test above trims.
            bigX = new BigDecimal(x);
        } catch (Exception e) {
            xEditText.setError("Please enter valid value");
            // Returning true stops the Draw loop, so y is not checked when x has already failed.
            return true;
        }
        try {
            bigY = new BigDecimal(y);
        } catch (Exception e) {
            yEditText.setError("Please enter valid value");
            return true;
        }
        // The values pass through BigDecimal only for parsing and are stored as doubles.
        fragment.dataPoints.add(new DataPoint(bigX.doubleValue(), bigY.doubleValue()));
        return false;
    }
    // Shifts points sharing the same x value slightly apart
    public static void spreadDuplicates(GraphFragment fragment, final DataPoint[] arr){
        // Maps each x value to the array indices that hold it; indices are appended in loop order,
        // so each list ascends and its last entry is the highest index with that x.
        final Map<Double, List<Integer>> duplicates = new HashMap<>();
        for (int i = 0; i < arr.length; i++) {
            if(duplicates.containsKey(arr[i].getX())) {
                duplicates.get(arr[i].getX()).add(i);
            } else {
                List<Integer> positions = new ArrayList<>();
                positions.add(i);
                duplicates.put(arr[i].getX(), positions);
            }
        }

        for (Map.Entry<Double, List<Integer>> entry : duplicates.entrySet()) {
            // For each x shared by n points, the first point keeps x = d and the k-th extra point
            // moves to d + k·step. The step is 0.085% of |d|, capped at the gap to the next array
            // element divided by n, so that in an ascending arr the moved points stay before that
            // element. Example: x values 2, 2, 2, 5 give step min(0.0017, 3/3) = 0.0017 and new x
            // values 2, 2.0017, 2.0034, 5.
            if(entry.getValue().size()>1) {
                double d = entry.getKey();
                int last = entry.getValue().get(entry.getValue().size() - 1);
                // When d is 0 the step is 0, so points sharing x = 0 keep their x; when the group
                // ends at the last element there is no next point and no cap.
                double step = Math.abs(d) * .00085;
                if (last + 1 < arr.length) {
                    step = Math.min(step, (arr[last + 1].getX() - d) / entry.getValue().size());
                }
                for (int i = 1; i < entry.getValue().size(); i++) {
                    int index = entry.getValue().get(i);
                    double xWithVariance = d + (step * i);
                    arr[index] = new DataPoint(xWithVariance, arr[index].getY());
                }
            }
        }
    }
}
