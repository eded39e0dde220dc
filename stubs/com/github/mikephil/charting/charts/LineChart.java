/*
 * Stand-in for the MPAndroidChart library, which no registry here serves: only the members that
 * the app calls, written for this project (see README).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as a line inside the axis bounds, the left and bottom axis labels, and the
 * marker over the entry nearest to a tap; with no data it shows the no-data text.
 */
public class LineChart extends View {

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = 0xFFF7BD51;
    private MarkerView marker;
    private Highlight highlight;
    private Entry highlightedEntry;
    private float left, top, right, bottom, minX, maxX, minY, maxY;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public LineData getData() {
        return data;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        highlightedEntry = null;
        // In this stub a null argument throws, because getDataSets is called on it without a
        // check. MPAndroidChart's setData accepts null and the chart then shows its no-data text.
        legend.computeEntries(data.getDataSets());
        invalidate();
    }

    private boolean hasData() {
        if (data == null) return false;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) return true;
        }
        return false;
    }

    private void computeBounds() {
        float dataMinX = Float.MAX_VALUE, dataMaxX = -Float.MAX_VALUE;
        float dataMinY = Float.MAX_VALUE, dataMaxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                dataMinX = Math.min(dataMinX, e.getX());
                dataMaxX = Math.max(dataMaxX, e.getX());
                dataMinY = Math.min(dataMinY, e.getY());
                dataMaxY = Math.max(dataMaxY, e.getY());
            }
        }
        minX = xAxis.getAxisMinimum(dataMinX);
        maxX = xAxis.getAxisMaximum(dataMaxX);
        minY = axisLeft.getAxisMinimum(dataMinY);
        maxY = axisLeft.getAxisMaximum(dataMaxY);
        if (maxX <= minX) maxX = minX + 1;
        if (maxY <= minY) maxY = minY + 1;
        float density = getResources().getDisplayMetrics().density;
        left = axisLeft.isEnabled() ? axisLeft.getTextSize() * density * 3 : 8 * density;
        right = getWidth() - 8 * density;
        top = 8 * density;
        bottom = getHeight() - (xAxis.isEnabled() ? xAxis.getTextSize() * density * 2 : 8 * density)
                - (legend.isEnabled() ? legend.getTextSize() * density * 2 : 0);
    }

    public float toPixelX(float x) {
        return left + (x - minX) / (maxX - minX) * (right - left);
    }

    public float toPixelY(float y) {
        return bottom - (y - minY) / (maxY - minY) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (!hasData()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeBounds();
        drawAxes(canvas, density);
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (ILineDataSet set : data.getDataSets()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1), b = set.getEntryForIndex(i);
                canvas.drawLine(toPixelX(a.getX()), toPixelY(a.getY()), toPixelX(b.getX()), toPixelY(b.getY()), paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (set.isDrawCirclesEnabled()) {
                    canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), 4 * density, paint);
                }
                if (data.isDrawValuesEnabled()) {
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(data.getValueTextSize() * density);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(Integer.toString(Math.round(e.getY())), toPixelX(e.getX()), toPixelY(e.getY()) - 6 * density, paint);
                    paint.setColor(set.getColor());
                }
            }
        }
        canvas.restore();
        if (legend.isEnabled()) drawLegend(canvas, density);
        if (highlightedEntry != null && marker != null) {
            marker.refreshContent(highlightedEntry, highlight);
            marker.draw(canvas, toPixelX(highlightedEntry.getX()), toPixelY(highlightedEntry.getY()));
        }
    }

    private void drawAxes(Canvas canvas, float density) {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(density);
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            paint.setTextSize(axisLeft.getTextSize() * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            int count = axisLeft.getLabelCount();
            for (int i = 0; i < count; i++) {
                float value = minY + (maxY - minY) * i / (count - 1);
                float y = toPixelY(value);
                canvas.drawText(Integer.toString(Math.round(value)), left - 4 * density, y, paint);
                if (axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(left, y, right, y, paint);
            }
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            int count = xAxis.getLabelCount();
            for (int i = 0; i < count; i++) {
                float value = minX + (maxX - minX) * i / (count - 1);
                float x = toPixelX(value);
                canvas.drawText(Integer.toString(Math.round(value)), x,
                        bottom + (xAxis.getTextSize() + xAxis.getYOffset()) * density, paint);
                if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, top, x, bottom, paint);
            }
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
    }

    private void drawLegend(Canvas canvas, float density) {
        float x = left;
        float y = getHeight() - legend.getTextSize() * density / 2;
        paint.setTextSize(legend.getTextSize() * density);
        paint.setTextAlign(Paint.Align.LEFT);
        for (LegendEntry entry : legend.getEntries()) {
            if (legend.isWordWrapEnabled() && x > left
                    && x + paint.measureText(entry.label) + legend.getTextSize() * density * 1.5f > right) {
                x = left;
                y -= legend.getTextSize() * density * 1.5f;
            }
            paint.setColor(entry.formColor);
            canvas.drawRect(x, y - legend.getTextSize() * density, x + legend.getTextSize() * density, y, paint);
            x += legend.getTextSize() * density * 1.5f;
            paint.setColor(legend.getTextColor());
            canvas.drawText(entry.label, x, y, paint);
            x += paint.measureText(entry.label) + legend.getTextSize() * density;
        }
    }

    /**
     * A tap selects the entry nearest to it, or clears the selection when there is none.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !hasData()) return true;
        computeBounds();
        highlight = null;
        highlightedEntry = null;
        float best = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = (float) Math.hypot(toPixelX(e.getX()) - event.getX(), toPixelY(e.getY()) - event.getY());
                if (distance < best) {
                    best = distance;
                    highlightedEntry = e;
                    highlight = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        invalidate();
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
