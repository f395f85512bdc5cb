/*
 * Wraps one Gson instance, built with HTML escaping off so characters such as < and = stay
 * literal, for converting objects to and from JSON.
 */
package kr.talvetia.android.supertap.utility;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GSonHandler {

    private final Gson gson;

    public GSonHandler(){
        this.gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
    }

    public Object deserialize(String jsonData, Class classOf)
    {
        return gson.fromJson(jsonData, classOf);
    }

    public String serialize(Object object){

        return gson.toJson(object);
    }
}
