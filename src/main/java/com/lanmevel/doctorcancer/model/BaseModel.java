package com.lanmevel.doctorcancer.model;

import java.io.Serializable;

/**
 * Base of the app's models, so that an intent can carry them.
 */
public class BaseModel implements Serializable {
}
