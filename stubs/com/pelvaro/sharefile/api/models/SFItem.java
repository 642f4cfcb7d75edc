package com.pelvaro.sharefile.api.models;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/* Stand-in for the file-service SDK (outside code that no registry serves): an item (file or folder); JSON items whose odata.type names a File become SFFile. */
public class SFItem extends SFODataObject {
    private String name;
    private String description;
    private Date creationDate;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public static final TypeAdapterFactory ADAPTER = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
            if (type.getRawType() != SFItem.class) {
                return null;
            }
            final TypeAdapter<SFItem> item = gson.getDelegateAdapter(this, TypeToken.get(SFItem.class));
            final TypeAdapter<SFFile> file = gson.getAdapter(SFFile.class);
            final TypeAdapter<JsonElement> tree = gson.getAdapter(JsonElement.class);
            return (TypeAdapter<T>) new TypeAdapter<SFItem>() {
                @Override
                public void write(JsonWriter out, SFItem value) throws IOException {
                    if (value instanceof SFFile) {
                        file.write(out, (SFFile) value);
                    } else {
                        item.write(out, value);
                    }
                }

                @Override
                public SFItem read(JsonReader in) throws IOException {
                    JsonElement json = tree.read(in);
                    if (json == null || json.isJsonNull()) {
                        return null;
                    }
                    JsonElement kind = json.getAsJsonObject().get("odata.type");
                    boolean isFile = kind != null && kind.getAsString().endsWith(".File");
                    return isFile ? file.fromJsonTree(json) : item.fromJsonTree(json);
                }
            };
        }
    };
}
