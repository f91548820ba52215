/*
 * Turns a JSON array from the server into a list of ContactGroup objects, one per element in
 * order, each holding the Contact objects built from that element's nested list array. The contact
 * fields are read with the same key-to-setter mapping as in ResponseContact, so both parsers must
 * change together.
 */
package com.beldatix.mobile.client.pojo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.result.Contact;
import com.beldatix.mobile.client.result.ContactGroup;
import com.beldatix.mobile.client.simp.AbstractResponseData;

import java.util.ArrayList;
import java.util.List;

public class ResponseContactGroups extends AbstractResponseData<List<ContactGroup>> {

    @Override
    protected List<ContactGroup> TranslateToObject(JSONObject jsonObject) {
        return null;
    }

    @Override
    protected List<ContactGroup> translateToObject(JSONArray jsonArray) {
        // An empty outer array yields an empty list.
        int len = jsonArray.size();
        List<ContactGroup> groups = new ArrayList<ContactGroup>(len);

        for(int i = 0;i < len;i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ContactGroup group = new ContactGroup();
            group.setName(jsonObject.getString("id"));
            group.setDescription(jsonObject.getString("name"));
            group.setId(jsonObject.getLongValue("create_time"));

            // Both a missing list key and a list key holding null leave the group with no contacts
            // rather than failing.
            if(jsonObject.containsKey("list")){
                JSONArray subJsonArray = jsonObject.getJSONArray("list");
                if(null != subJsonArray){
                    // Each nested element becomes one Contact appended through addContact, keeping
                    // the array order.
                    for(int k = 0;k < subJsonArray.size();k++){
                        JSONObject subJsonObject = subJsonArray.getJSONObject(k);
                        Contact contact = new Contact();
                        contact.setId(subJsonObject.getLongValue("create_time"))
                                .setAvatar(subJsonObject.getString("did"))
                                .setName(subJsonObject.getString("id"))
                                .setCompany(subJsonObject.getString("login_id"))
                                .setEmail(subJsonObject.getString("mobile"))
                                .setPhone(subJsonObject.getString("name"))
                                .setTitle(subJsonObject.getString("person_say"))
                                .setAddress(subJsonObject.getString("photo"))
                                .setType(subJsonObject.getIntValue("version"));
                        group.addContact(contact);
                    }
                }
            }
            // The group is added even when it ended up with no contacts.
            groups.add(group);
        }

        return groups;
    }
}
