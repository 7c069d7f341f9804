/*
 * The logged-in user as LoginActivity stores it, holding only userId.
 */
package com.lanmevel.doctorcancer.model;

public class User extends BaseModel {

    public int userId;
}
