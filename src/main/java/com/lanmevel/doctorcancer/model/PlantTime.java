package com.lanmevel.doctorcancer.model;

import java.util.List;

/**
 * The dates of a patient's follow-up plan; visitTimes holds the 3, 6, 9 and 12 month dates.
 */
public class PlantTime extends BaseModel {

    public String leaveHospital_time;
    public String startDate;
    public String lastServiceTime;
    public List<String> visitTimes;
}
