package com.dorletra.jordanradiostations;

import java.io.Serializable;

/**
 * One radio: its name, the logo CountryDetailGrid loads, and its stream link. It travels to
 * CountryRadiosDetail inside the intent extra "array".
 */
public class RadioObject implements Serializable {

    public String name;
    public String logo;
    public String link;
}
