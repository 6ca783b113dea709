/*
 * Sort choices as key and label pairs, in fixed order; OptionPickerClickListener matches the keys
 * and shows the labels.
 */
package app.tv.ui;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class SortOptions {
    public static final List OPTIONS = CollectionsKt.listOf(new Pair[]{new Pair("trending", "Trending"), new Pair("popular", "Popular"), new Pair("top", "Top rated"), new Pair("new", "New"), new Pair("downloaded", "Most downloaded")});
}
