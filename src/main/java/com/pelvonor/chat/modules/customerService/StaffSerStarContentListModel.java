package com.pelvonor.chat.modules.customerService;

import java.util.ArrayList;
import java.util.List;

/**
 * The options a user may tick when rating the customer service (user/info
 * staff_ser_star_content_list), one list for each number of stars.
 */
public class StaffSerStarContentListModel {
    private List<StarBean> star_1;
    private List<StarBean> star_2;
    private List<StarBean> star_3;
    private List<StarBean> star_4;
    private List<StarBean> star_5;

    private static List<StarBean> orEmpty(List<StarBean> list) {
        return list == null ? new ArrayList<>() : list;
    }

    public List<StarBean> getStar_1() {
        return orEmpty(star_1);
    }

    public List<StarBean> getStar_2() {
        return orEmpty(star_2);
    }

    public List<StarBean> getStar_3() {
        return orEmpty(star_3);
    }

    public List<StarBean> getStar_4() {
        return orEmpty(star_4);
    }

    public List<StarBean> getStar_5() {
        return orEmpty(star_5);
    }

    /** One option: its id (sent when ticked), its text, and whether the user ticked it. */
    public static class StarBean {
        private String id;
        private String content;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
