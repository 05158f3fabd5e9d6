/*
 * Holds one country's display name, its image URL and its radio stations.
 */
package com.dorletra.jordanradiostations;

import java.util.ArrayList;

public class CountrysObjectClass {

    public String name;
    public String img;
    public ArrayList<RadioObject> radios;
}
