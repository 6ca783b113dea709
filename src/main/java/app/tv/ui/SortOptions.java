/*
 * Sort choices as key and label pairs, in fixed order; OptionPickerClickListener matches the keys
 * and shows the labels.
 */
package app.tv.ui;

import T1.g_2;
import U1.j_2;

import java.util.List;

public abstract class SortOptions {
    public static final List OPTIONS = j_2.N(new g_2[]{new g_2("trending", "Trending"), new g_2("popular", "Popular"), new g_2("top", "Top rated"), new g_2("new", "New"), new g_2("downloaded", "Most downloaded")});
}
