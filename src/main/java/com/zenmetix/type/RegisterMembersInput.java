/*
 * Immutable GraphQL input that pairs a business id with a list of MemberRegistration entries, both
 * optional. Builder sets them, and build() does no checks. marshaller() writes the id as a string
 * and the list as nested objects, each one serialized by that registration's own marshaller.
 */
package com.zenmetix.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

public final class RegisterMembersInput {
  @Nullable
  private final String businessId;

  /**
   * The list reference is stored as given, so any change the caller makes to that list before
   * marshalling shows up in the output.
   */
  @Nullable
  private final List<MemberRegistration> registrants;

  RegisterMembersInput(@Nullable String businessId,
      @Nullable List<MemberRegistration> registrants) {
    this.businessId = businessId;
    this.registrants = registrants;
  }

  @Nullable
  public String businessId() {
    return this.businessId;
  }

  @Nullable
  public List<MemberRegistration> registrants() {
    return this.registrants;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("businessId", businessId);
        // A null list is written as a null list writer. An empty list reaches the loop and writes
        // no items.
        writer.writeList("registrants", registrants != null ? new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            // Each element must be non-null, because its marshaller() is called directly.
            for (MemberRegistration $item : registrants) {
              listItemWriter.writeObject($item.marshaller());
            }
          }
        } : null);
      }
    };
  }

  public static final class Builder {
    @Nullable
    private String businessId;

    @Nullable
    private List<MemberRegistration> registrants;

    Builder() {
    }

    public Builder businessId(@Nullable String businessId) {
      this.businessId = businessId;
      return this;
    }

    public Builder registrants(@Nullable List<MemberRegistration> registrants) {
      this.registrants = registrants;
      return this;
    }

    /**
     * No field is required, so a builder with nothing set yields an input whose two fields are
     * both null.
     */
    public RegisterMembersInput build() {
      return new RegisterMembersInput(businessId, registrants);
    }
  }
}
