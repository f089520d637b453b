/*
 * Immutable GraphQL input that names a device to remove by its id. It is built through Builder and
 * written by marshaller().
 */
package com.zenmetix.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;

public final class RemoveDeviceInput {
  @Nonnull
  private final String id;

  RemoveDeviceInput(@Nonnull String id) {
    this.id = id;
  }

  @Nonnull
  public String id() {
    return this.id;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The id goes through writeCustom with CustomType.ID instead of writeString, so the writer
        // handles it as the ID custom type.
        writer.writeCustom("id", CustomType.ID, id);
      }
    };
  }

  public static final class Builder {
    @Nonnull
    private String id;

    Builder() {
    }

    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    public RemoveDeviceInput build() {
      // id is the only field and it is required, so an empty builder fails here with "id == null".
      Utils.checkNotNull(id, "id == null");
      return new RemoveDeviceInput(id);
    }
  }
}
