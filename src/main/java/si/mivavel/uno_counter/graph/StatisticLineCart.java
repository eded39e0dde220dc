package si.mivavel.uno_counter.graph;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import si.mivavel.uno_counter.R;
import si.mivavel.uno_counter.Utils;

public class StatisticLineCart {

    LineChart chart;
    View view;
    XAxis xAxis;
    YAxis yAxis;

    public StatisticLineCart(LineChart lineChart, View view) {
        this.chart = lineChart;
        this.view = view;

        // style chart ----------------------------------------------------
        chart.setBackgroundColor(Utils.getColorFromTheme(view.getContext(), R.attr.colorSecondary).data);
        // no description text
        chart.getDescription().setEnabled(false);

        // disable right side of the axis
        chart.getAxisRight().setEnabled(false);
        // grid component
        xAxis = chart.getXAxis();
        yAxis = chart.getAxisLeft();
        // text on empty chart
        chart.setNoDataText(view.getResources().getString(R.string.no_chart_data));
        // text on empty chart color
        chart.setNoDataTextColor(Utils.getColorFromTheme(view.getContext(), android.R.attr.textColor).data);
        // disable grid lines
        xAxis.setDrawGridLines(false);
        // xAxis text size
        xAxis.setTextSize(14f);
        // set x label offset
        xAxis.setYOffset(-1f);
        // Rounds are counted from 1, so the x axis starts at the first round.
        xAxis.setAxisMinimum(1f);
        // enable marker
        StatisticLineMarkerView mv = new StatisticLineMarkerView(this.view.getContext(), R.layout.statistics_score_marker_view);
        // Lets the marker read the chart bounds and stay inside them when drawn.
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        // y axis starts at zero
        yAxis.setAxisMinimum(0f);
        yAxis.setTextSize(12f);

        chart.getLegend().setTextColor(view.getResources().getColor(R.color.text, view.getContext().getTheme()));
        chart.getLegend().setTextSize(14f);
    }

    public LineChart getChart() {
        return chart;
    }

    public LineChart setTextColor(int color) {
        xAxis.setTextColor(color);
        yAxis.setTextColor(color);
        return chart;
    }

    /**
     * The upper limits must be set by the caller; only the lower bounds are fixed in the
     * constructor.
     */
    public LineChart setAxisMaximum(float x, float y) {
        xAxis.setAxisMaximum(x);
        yAxis.setAxisMaximum(y);
        return chart;
    }

    public LineChart setLabelCount(int x, int y) {
        xAxis.setLabelCount(x);
        yAxis.setLabelCount(y);
        return chart;
    }

    public static class StatisticLineMarkerView extends MarkerView {

        private TextView name, score;


        public StatisticLineMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            name = findViewById(R.id.statistics_marker_view_roundNumber);
            score = findViewById(R.id.statistics_marker_view_score);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Entry coordinates are floats; rounding turns x into the round number and y into the
            // score shown, e.g. 3.0 gives "3".
            String round = getResources().getString(R.string.statistics_marker_view_round)+Math.round(e.getX());
            name.setText(round);
            score.setText(Integer.toString(Math.round(e.getY())));
            // this will perform necessary layouting
            super.refreshContent(e, highlight);
        }

        // define an offset to change the original position of the marker
        // (optional)
        @Override
        public MPPointF getOffset() {
            // Centers the marker horizontally over the point and lifts it 20 px above it so it
            // does not hide the point.
            return new MPPointF(-(getWidth() / 2), -(getHeight() + 20));
        }
    }
}
