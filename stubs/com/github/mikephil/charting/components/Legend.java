// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, JitPack only): the legend (colour and label of
// each entry) drawn under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
