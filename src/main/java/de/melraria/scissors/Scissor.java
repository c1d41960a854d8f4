/*
 * Holds the current color as a pair of drawables, a large one and a small one, in static fields,
 * which start as red. The two lists are indexed in parallel: index i in each list is the same
 * color. The picker reads both lists at the position of the chosen item, so their order must match
 * the item order of the color array.
 */
package de.melraria.scissors;

import java.util.ArrayList;

public class Scissor {
    public static int imageBig = R.drawable.red;
    public static int imageSmall = R.drawable.red2;
    public static ArrayList<Integer> iSmallList = new ArrayList<>();
    public static ArrayList<Integer> iBigList = new ArrayList<>();

    static {
        iSmallList.add(R.drawable.red2);
        iBigList.add(R.drawable.red);

        iSmallList.add(R.drawable.green2);
        iBigList.add(R.drawable.green);

        iSmallList.add(R.drawable.blue2);
        iBigList.add(R.drawable.blue);

        iSmallList.add(R.drawable.yellow2);
        iBigList.add(R.drawable.yellow);

        iSmallList.add(R.drawable.pink2);
        iBigList.add(R.drawable.pink);

        iSmallList.add(R.drawable.black2);
        iBigList.add(R.drawable.black);
    }
}
