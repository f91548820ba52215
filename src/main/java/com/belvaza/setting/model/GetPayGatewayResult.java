/*
 * Serializable holder for the pay-gateway list taken from a reply's data member. fastjson builds
 * each list element as a PayGatewayItem from the generic type of the gateways setter.
 */
package com.belvaza.setting.model;

import java.io.Serializable;
import java.util.List;

public class GetPayGatewayResult implements Serializable {

    /**
     * Stays null, not empty, when the reply has no gateways member, so callers must check for null
     * before iterating.
     */
    private List<PayGatewayItem> gateways;

    public List<PayGatewayItem> getGateways() {
        return gateways;
    }

    public void setGateways(List<PayGatewayItem> gateways) {
        this.gateways = gateways;
    }

    /**
     * Static nested so fastjson can create it without an outer instance. Its four string fields
     * carry the same gateway_id, gateway_type and gateway_name keys that SetOneKeyRechargeRequest
     * sends back.
     */
    public static class PayGatewayItem implements Serializable{
        private String gateway_icon;
        private String gateway_id;
        private String gateway_name;
        private String gateway_type;

        public String getGateway_icon() {
            return this.gateway_icon;
        }

        public String getGateway_id() {
            return this.gateway_id;
        }

        public String getGateway_name() {
            return this.gateway_name;
        }

        public String getGateway_type() {
            return this.gateway_type;
        }

        public void setGateway_icon(String gateway_icon) {
            this.gateway_icon = gateway_icon;
        }

        public void setGateway_id(String gateway_id) {
            this.gateway_id = gateway_id;
        }

        public void setGateway_name(String gateway_name) {
            this.gateway_name = gateway_name;
        }

        public void setGateway_type(String gateway_type) {
            this.gateway_type = gateway_type;
        }
    }
}
