/*
 * Two-level tree for the area and line filters: AreasBean holds a list of AreasEntity, and each
 * AreasEntity holds a list of LinesEntity. Every level is Serializable, so the whole tree can be
 * passed as one value, and the nested classes are static, so an entity needs no enclosing
 * instance.
 */
package com.quarono.client.ui.featurespotlistinfo;

import java.io.Serializable;
import java.util.List;

/**
 * The areas and the lines of each, for the area/line filters.
 */
public class AreasBean implements Serializable {

    /**
     * Null until set; code walking the tree has to check this list and each area's lines.
     */
    private List<AreasEntity> areas;

    public List<AreasEntity> getAreas() {
        return areas;
    }

    public void setAreas(List<AreasEntity> areas) {
        this.areas = areas;
    }

    /**
     * An area and its lines.
     */
    public static class AreasEntity implements Serializable {

        /**
         * A long defaulting to 0 when unset, so 0 does not by itself mark a real area.
         */
        private long id;
        private String name;
        /**
         * The same list is returned by getLines; nothing here copies it or rejects duplicates.
         */
        private List<LinesEntity> lines;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<LinesEntity> getLines() {
            return lines;
        }

        public void setLines(List<LinesEntity> lines) {
            this.lines = lines;
        }

        /**
         * A line of an area.
         */
        public static class LinesEntity implements Serializable {

            /**
             * A long like the area id, defaulting to 0 when unset.
             */
            private long id;
            private String name;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
