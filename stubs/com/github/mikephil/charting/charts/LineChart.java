package com.github.mikephil.charting.charts;

// Stand-in: replaces the outside charting library's LineChart (not served by a registry). The app
// only inflates it in chart_pager_layout, so it is a plain View.

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineChart extends View {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
