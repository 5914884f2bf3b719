/*
 * Checks the userselect endpoints. query/system answers the model name of the caller's selection,
 * and query/dimmember answers the scenario, year, period, org, currency and org view of the
 * selection for a model given by name. A name that matches no model gives error code 10001.
 */
package kd.fi.bcm.webapi.flowoperate.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import kd.fi.bcm.webapi.Api;

class UserSelectControllerTest {

    @Test
    void answersTheModelOfTheCallersSelection() {
        // The call without a user id resolves to 合并测试体系, the same name model/queryModelList
        // reports for CM001.
        assertEquals("合并测试体系", Api.post("userselect/query/system", "").get("data").asText());
        // user 2 has no selection: the name of some model
        assertTrue(Api.post("userselect/query/system", "", 2).get("data").asText().length() > 0);
    }

    @Test
    void answersTheMembersOfTheSelectionForTheNamedModel() {
        // The reply mixes numbers and display names: sceneNum, periodNum, currencyNum and
        // orgViewNum hold numbers, while yearName, orgName and orgViewName hold names.
        JsonNode data = Api.post("userselect/query/dimmember", "{\"systemName\":\"合并测试体系\"}").get("data");
        assertEquals("MRpt", data.get("sceneNum").asText());
        assertEquals("2025年", data.get("yearName").asText());
        assertEquals("M_M01", data.get("periodNum").asText());
        assertEquals("集团公司", data.get("orgName").asText());
        assertEquals("CNY", data.get("currencyNum").asText());
        assertEquals("DefaultScheme", data.get("orgViewNum").asText());
        assertEquals("默认视图", data.get("orgViewName").asText());
    }

    @Test
    void anUnknownModelNameFails() {
        assertEquals("10001", Api.post("userselect/query/dimmember", "{\"systemName\":\"nope\"}").get("errorCode").asText());
    }
}
