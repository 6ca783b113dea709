/*
 * Holds fixed int arrays of attribute ids, each array kept in ascending numeric order.
 */
package app.resources;

// Attribute id arrays used for styled attribute lookups.
public abstract class ResourceIds {
    /**
     * A consecutive run of 51 ids, so the entry at index i equals the first id plus i; inserting
     * an id anywhere shifts the index of every later entry.
     */
    public static final int[] attrsMain = {2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657,
            2130968658, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666,
            2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675,
            2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684,
            2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693,
            2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701};
    public static final int[] attrsExtra = {2130968581, 2130968582, 2130968583, 2130968622, 2130968623, 2130968624, 2130968730};
    /**
     * The smaller ids come before the larger ones, keeping the ascending order shared by every
     * array here; a new id belongs at its sorted place, which moves the indexes after it.
     */
    public static final int[] attrsTheme = {16842927, 16843028, 16843029, 2130968634, 2130968635, 2130968636, 2130968637,
            2130968707, 2130968851};
    public static final int[] attrsStyle = {16843583, 16843584, 2130968609};
    public static final int[] attrsLayout = {2130968737, 2130968800};
    public static final int[] attrsPadding = {2130968733, 2130968789, 2130968791, 2130968792, 2130968793};
    public static final int[] attrsColor = {2130968810, 2130968811, 2130968812, 2130968813};
    public static final int[] attrsText = {16843073, 16843160, 16843746, 2130968732};
    public static final int[] attrsMisc = {2130968606, 2130968736};
}
