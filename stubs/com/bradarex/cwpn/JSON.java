package com.bradarex.cwpn;

import com.bradarex.cwpn.model.ApprovalStepCompleted;
import com.bradarex.cwpn.model.CustomWorkflowNotification;
import com.bradarex.cwpn.model.TemplateWithFormPublished;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/* Stand-in for the push-registration service's generated API client (outside code that no registry serves): JSON of its models. A CustomWorkflowNotification is read as the subtype its "type"
 * field names (TemplateWithFormPublished or ApprovalStepCompleted). */
public class JSON {
    private final Gson gson;

    public JSON(ApiClient apiClient) {
        final Gson plain = new Gson();
        gson = new GsonBuilder().registerTypeAdapter(CustomWorkflowNotification.class,
                (JsonDeserializer<CustomWorkflowNotification>) (json, type, context) -> {
                    JsonElement kind = json.getAsJsonObject().get("type");
                    String name = kind == null || kind.isJsonNull() ? "" : kind.getAsString();
                    Class<? extends CustomWorkflowNotification> subtype =
                            "TemplateWithFormPublished".equals(name) ? TemplateWithFormPublished.class
                                    : "ApprovalStepCompleted".equals(name) ? ApprovalStepCompleted.class
                                    : CustomWorkflowNotification.class;
                    return plain.fromJson(json, subtype);
                }).create();
    }

    @SuppressWarnings("unchecked")
    public <T> T deserialize(String body, Type returnType) {
        return (T) gson.fromJson(body, returnType);
    }
}
