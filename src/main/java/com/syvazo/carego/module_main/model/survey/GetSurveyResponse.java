/*
 * Models the reply to a survey fetch: a survey id plus a list of questions, each with its options.
 * SurveyBean keeps its selected index in step with the selected flag on its OptionsBean entries,
 * so setting the index clears the old option's flag and marks the new one. SurveyManager shows a
 * survey only when the id is non-empty and the question list is non-empty.
 */
package com.syvazo.carego.module_main.model.survey;

import androidx.annotation.Keep;

import com.syvazo.http_lib.model.BaseResponse;

import java.util.List;

public class GetSurveyResponse extends BaseResponse<GetSurveyResponse> {

    private String survey_id;
    private List<SurveyBean> survey;

    public List<SurveyBean> getSurvey() {
        return survey;
    }

    public String getSurvey_id() {
        return survey_id;
    }

    public void setSurvey(List<SurveyBean> survey) {
        this.survey = survey;
    }

    public void setSurvey_id(String survey_id) {
        this.survey_id = survey_id;
    }

    @Override
    public String toString() {
        return "GetSurveyResponse{" +
                "survey_id='" + survey_id + '\'' +
                ", survey=" + survey +
                '}';
    }

    @Keep
    public static class SurveyBean {

        private int type;
        private String key;
        private List<OptionsBean> options;
        /**
         * Index into options. It is not range-checked when stored, so it may be negative or point
         * past the list, and in that case no option carries the selected flag.
         */
        private int selectedIndex;

        /**
         * Clears the flag on the option at the current index when that index is inside the list,
         * then resets the index to 0 without marking option 0. After this call the index reads 0
         * while no option is flagged.
         */
        public void cleanSelected() {
            if (selectedIndex >= 0 && options.size() - 1 >= selectedIndex) {
                options.get(selectedIndex).setSelected(false);
            }
            selectedIndex = 0;
        }

        public String getKey() {
            return key;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public int getType() {
            return type;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        /**
         * Clearing first means the old option loses its flag before the new one gets it. Example
         * with three options: selecting 2 and then 1 unflags option 2 and flags option 1, while
         * selecting 5 unflags the old option, stores 5 and flags nothing.
         */
        public void setSelectedIndex(int selectedIndex) {
            cleanSelected();
            this.selectedIndex = selectedIndex;

            if (selectedIndex >= 0 && options.size() - 1 >= selectedIndex) {
                options.get(selectedIndex).setSelected(true);
            }
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "SurveyBean{" +
                    "type=" + type +
                    ", key='" + key + '\'' +
                    ", options=" + options +
                    ", selectedIndex=" + selectedIndex +
                    '}';
        }
    }

    @Keep
    public static class OptionsBean {

        private String icon;
        private String key;
        private boolean selected;

        public String getIcon() {
            return icon;
        }

        public String getKey() {
            return key;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String toString() {
            return "OptionsBean{" +
                    "icon='" + icon + '\'' +
                    ", key='" + key + '\'' +
                    ", selected=" + selected +
                    '}';
        }
    }
}
