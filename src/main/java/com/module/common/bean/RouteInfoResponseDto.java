/*
 * Returns route options as a list in data, each a non-static inner ResponseBodyDto created from an
 * enclosing response. Each option carries an Integer strategy with its name, a Double distance, an
 * Integer duration, and tolls and traffic lights as Strings.
 */
package com.module.common.bean;

import java.io.Serializable;
import java.util.List;

public class RouteInfoResponseDto extends ResponseDto {


    private List<ResponseBodyDto> data;

    public List<ResponseBodyDto> getData() {
        return data;
    }

    public void setData(List<ResponseBodyDto> data) {
        this.data = data;
    }


    public class ResponseBodyDto implements Serializable {

        private  String tolls;
        /**
         * distance and duration are boxed, so either may be null; this class does not fix their
         * units.
         */
        private Double  distance;
        private   String  trafficLights;
        private Integer  duration;
        /**
         * strategy is the numeric key and strategyName its text. The two are held independently,
         * so nothing here keeps them in step.
         */
        private Integer strategy;
        private  String strategyName;

        public Integer getStrategy() {
            return strategy;
        }

        public void setStrategy(Integer strategy) {
            this.strategy = strategy;
        }

        public String getStrategyName() {
            return strategyName;
        }

        public void setStrategyName(String strategyName) {
            this.strategyName = strategyName;
        }

        public Double getDistance() {
            return distance;
        }

        public void setDistance(Double distance) {
            this.distance = distance;
        }

        public String getTrafficLights() {
            return trafficLights;
        }

        public void setTrafficLights(String trafficLights) {
            this.trafficLights = trafficLights;
        }

        public Integer getDuration() {
            return duration;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public String getTolls() {
            return tolls;
        }

        public void setTolls(String tolls) {
            this.tolls = tolls;
        }
    }
}
