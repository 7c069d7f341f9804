package com.lanmevel.doctorcancer.model;

import java.util.List;

/**
 * A follow-up template: its identity, the body signs to record, the daily note and the visit
 * time points with their items.
 */
public class TemplateModel extends BaseModel {

    public Templ templ;
    public List<BodySigns> bodySigns;
    public Dailynote dailynote;
    public VisitPoints visitPoints;

    public static class Templ extends BaseModel {
        public int templId;
        public int stdTemplId;
        public String templName;
        public String diseaseId;
    }

    public static class Phasess extends BaseModel {
        public int timePoint;
        public List<Integer> itemIds;
    }

    public static class BodySigns extends BaseModel {
        public int itemId;
        public int freq;
    }

    public static class Dailynote extends BaseModel {
        public List<Integer> noteIds;
        public String otherNote;
    }

    public static class VisitPoints extends BaseModel {
        public int cycleUnit;
        public List<Phasess> phases;
    }
}
