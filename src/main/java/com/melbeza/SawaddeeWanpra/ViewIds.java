/*
 * Copies the row ids of fragment_other into public constants, so code can refer to each menu row
 * by one name.
 */
package com.melbeza.SawaddeeWanpra;

/**
 * The menu rows of fragment_other.
 */
public final class ViewIds {
    public static final int lay_setting = R.id.lay_setting;
    public static final int lay_rate = R.id.lay_rate;
    public static final int lay_more = R.id.lay_more;
    public static final int lay_policy = R.id.lay_policy;
    public static final int lay_exit = R.id.lay_exit;
}
