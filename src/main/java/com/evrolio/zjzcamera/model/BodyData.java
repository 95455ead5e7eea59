package com.evrolio.zjzcamera.model;

import java.util.List;

/**
 * The body-analysis reply: how many people, and the key points of each.
 */
public class BodyData {
    public int person_num;
    public List<PersonInfo> person_info;

    public static class PersonInfo {
        public BodyPart body_parts;
    }

    public static class BodyPart {
        public Point left_eye;
        public Point right_eye;
        public Point nose;
    }

    public static class Point {
        public float x;
        public float y;
        public float score;
    }
}
