/*
 * A hospital that carries only its name and travels by intent.
 */
package com.lanmevel.doctorcancer.model;

public class Hospital extends BaseModel {

    public String name;
}
