/*
 * Holds the optional fields of a business record and turns them into GraphQL input variables.
 * Callers fill a Builder, call build() to get an immutable instance, then pass marshaller() to the
 * Apollo client. Its InputFieldWriter receives each field under its wire name, in the order the
 * fields are declared. Every field may be null, and the marshaller hands nulls straight to the
 * writer rather than skipping them. The id field goes out through the ID scalar in CustomType; the
 * rest go out as strings or a list of strings.
 */
package com.zenmetix.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

public final class BusinessInput {
  private final @Nullable String address;

  private final @Nullable String addressDetail;

  /**
   * Stored as the caller's own list with no copy, so changes made to that list after build() show
   * up in whatever marshal() later writes.
   */
  private final @Nullable List<String> categories;

  private final @Nullable String clientMutationId;

  private final @Nullable String country;

  private final @Nullable String email;

  private final @Nullable String federalBusinessNumber;

  /**
   * Kept as a String because CustomType.ID maps the ID scalar to String, and that is the value
   * writeCustom receives for this field.
   */
  private final @Nullable String id;

  private final @Nullable String municipality;

  private final @Nullable String name;

  private final @Nullable String phoneNumber;

  private final @Nullable String phoneNumberExtension;

  private final @Nullable String postalCode;

  private final @Nullable String region;

  private final @Nullable String segmentCode;

  private final @Nullable String size;

  private final @Nullable String subsegmentCode;

  /**
   * Package-private, so code outside this package creates instances only through builder(). The
   * arguments follow field order and must match the order build() passes them in; most share the
   * type String, so a swap would still compile and quietly put values in the wrong fields.
   */
  BusinessInput(@Nullable String address, @Nullable String addressDetail,
      @Nullable List<String> categories, @Nullable String clientMutationId,
      @Nullable String country, @Nullable String email, @Nullable String federalBusinessNumber,
      @Nullable String id, @Nullable String municipality, @Nullable String name,
      @Nullable String phoneNumber, @Nullable String phoneNumberExtension,
      @Nullable String postalCode, @Nullable String region, @Nullable String segmentCode,
      @Nullable String size, @Nullable String subsegmentCode) {
    this.address = address;
    this.addressDetail = addressDetail;
    this.categories = categories;
    this.clientMutationId = clientMutationId;
    this.country = country;
    this.email = email;
    this.federalBusinessNumber = federalBusinessNumber;
    this.id = id;
    this.municipality = municipality;
    this.name = name;
    this.phoneNumber = phoneNumber;
    this.phoneNumberExtension = phoneNumberExtension;
    this.postalCode = postalCode;
    this.region = region;
    this.segmentCode = segmentCode;
    this.size = size;
    this.subsegmentCode = subsegmentCode;
  }

  public @Nullable String address() {
    return this.address;
  }

  public @Nullable String addressDetail() {
    return this.addressDetail;
  }

  public @Nullable List<String> categories() {
    return this.categories;
  }

  public @Nullable String clientMutationId() {
    return this.clientMutationId;
  }

  public @Nullable String country() {
    return this.country;
  }

  public @Nullable String email() {
    return this.email;
  }

  public @Nullable String federalBusinessNumber() {
    return this.federalBusinessNumber;
  }

  public @Nullable String id() {
    return this.id;
  }

  public @Nullable String municipality() {
    return this.municipality;
  }

  public @Nullable String name() {
    return this.name;
  }

  public @Nullable String phoneNumber() {
    return this.phoneNumber;
  }

  public @Nullable String phoneNumberExtension() {
    return this.phoneNumberExtension;
  }

  public @Nullable String postalCode() {
    return this.postalCode;
  }

  public @Nullable String region() {
    return this.region;
  }

  public @Nullable String segmentCode() {
    return this.segmentCode;
  }

  public @Nullable String size() {
    return this.size;
  }

  public @Nullable String subsegmentCode() {
    return this.subsegmentCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new marshaller on each call. It reads this object's fields when marshal runs, not
   * when marshaller() is called, which matters only for the contents of the categories list.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("address", BusinessInput.this.address);
        writer.writeString("addressDetail", BusinessInput.this.addressDetail);
        // A null list passes a null ListWriter, while an empty list passes a writer that emits
        // zero items. The two cases therefore reach the writer differently: categories not given
        // versus categories given with no strings.
        writer.writeList("categories", BusinessInput.this.categories != null ? new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter writer) throws IOException {
            // Iterates the list at marshal time, so it writes the list's current contents; a null
            // element is handed to writeString as is.
            for (String _categoriesItem : BusinessInput.this.categories) {
              writer.writeString(_categoriesItem);
            }
          }
        } : null);
        writer.writeString("clientMutationId", BusinessInput.this.clientMutationId);
        writer.writeString("country", BusinessInput.this.country);
        writer.writeString("email", BusinessInput.this.email);
        writer.writeString("federalBusinessNumber", BusinessInput.this.federalBusinessNumber);
        // Written through writeCustom with CustomType.ID instead of writeString, so the ID
        // scalar's handling applies to this one field.
        writer.writeCustom("id", CustomType.ID, BusinessInput.this.id);
        writer.writeString("municipality", BusinessInput.this.municipality);
        writer.writeString("name", BusinessInput.this.name);
        writer.writeString("phoneNumber", BusinessInput.this.phoneNumber);
        writer.writeString("phoneNumberExtension", BusinessInput.this.phoneNumberExtension);
        writer.writeString("postalCode", BusinessInput.this.postalCode);
        writer.writeString("region", BusinessInput.this.region);
        writer.writeString("segmentCode", BusinessInput.this.segmentCode);
        writer.writeString("size", BusinessInput.this.size);
        writer.writeString("subsegmentCode", BusinessInput.this.subsegmentCode);
      }
    };
  }

  /**
   * Mutable accumulator for BusinessInput. Each setter overwrites its field and returns the same
   * builder for chaining, so the last call for a field wins and any field never set stays null.
   */
  public static final class Builder {
    private @Nullable String address;

    private @Nullable String addressDetail;

    private @Nullable List<String> categories;

    private @Nullable String clientMutationId;

    private @Nullable String country;

    private @Nullable String email;

    private @Nullable String federalBusinessNumber;

    private @Nullable String id;

    private @Nullable String municipality;

    private @Nullable String name;

    private @Nullable String phoneNumber;

    private @Nullable String phoneNumberExtension;

    private @Nullable String postalCode;

    private @Nullable String region;

    private @Nullable String segmentCode;

    private @Nullable String size;

    private @Nullable String subsegmentCode;

    /**
     * Package-private, so builder() is the entry point from other packages.
     */
    Builder() {
    }

    public Builder address(@Nullable String address) {
      this.address = address;
      return this;
    }

    public Builder addressDetail(@Nullable String addressDetail) {
      this.addressDetail = addressDetail;
      return this;
    }

    public Builder categories(@Nullable List<String> categories) {
      this.categories = categories;
      return this;
    }

    public Builder clientMutationId(@Nullable String clientMutationId) {
      this.clientMutationId = clientMutationId;
      return this;
    }

    public Builder country(@Nullable String country) {
      this.country = country;
      return this;
    }

    public Builder email(@Nullable String email) {
      this.email = email;
      return this;
    }

    public Builder federalBusinessNumber(@Nullable String federalBusinessNumber) {
      this.federalBusinessNumber = federalBusinessNumber;
      return this;
    }

    public Builder id(@Nullable String id) {
      this.id = id;
      return this;
    }

    public Builder municipality(@Nullable String municipality) {
      this.municipality = municipality;
      return this;
    }

    public Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }

    public Builder phoneNumber(@Nullable String phoneNumber) {
      this.phoneNumber = phoneNumber;
      return this;
    }

    public Builder phoneNumberExtension(@Nullable String phoneNumberExtension) {
      this.phoneNumberExtension = phoneNumberExtension;
      return this;
    }

    public Builder postalCode(@Nullable String postalCode) {
      this.postalCode = postalCode;
      return this;
    }

    public Builder region(@Nullable String region) {
      this.region = region;
      return this;
    }

    public Builder segmentCode(@Nullable String segmentCode) {
      this.segmentCode = segmentCode;
      return this;
    }

    public Builder size(@Nullable String size) {
      this.size = size;
      return this;
    }

    public Builder subsegmentCode(@Nullable String subsegmentCode) {
      this.subsegmentCode = subsegmentCode;
      return this;
    }

    /**
     * May be called more than once; each call makes a new BusinessInput from the current values.
     * Instances built from the same builder share the same categories list object.
     */
    public BusinessInput build() {
      return new BusinessInput(address, addressDetail, categories, clientMutationId, country, email, federalBusinessNumber, id, municipality, name, phoneNumber, phoneNumberExtension, postalCode, region, segmentCode, size, subsegmentCode);
    }
  }
}
