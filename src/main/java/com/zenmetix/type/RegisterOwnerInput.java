/*
 * Immutable GraphQL input for registering a business owner. It carries personal, contact, address
 * and business details, a newsletter flag, a password and a RegistrationType. Callers fill a
 * Builder, and build() checks that the twelve required references are set before passing all
 * twenty-one values to the package-private constructor, which stores them in final fields.
 * marshaller() then writes every field to an Apollo InputFieldWriter: strings by name, categories
 * as a list of strings, newsletter as a boolean, and the enum by its constant name. Apart from
 * those null checks nothing is validated, so values such as the postal code or size pass through
 * unchanged.
 */
package com.zenmetix.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class RegisterOwnerInput {
  @Nonnull
  private final String address;

  @Nullable
  private final String addressDetail;

  @Nonnull
  private final String businessName;

  /**
   * The list reference is stored as given. Edits the caller makes to that list later still appear
   * when the input is marshalled.
   */
  @Nullable
  private final List<String> categories;

  @Nullable
  private final String country;

  @Nonnull
  private final String email;

  @Nullable
  private final String federalBusinessNumber;

  @Nonnull
  private final String firstName;

  @Nullable
  private final String honorific;

  @Nonnull
  private final String lastName;

  @Nonnull
  private final String municipality;

  /**
   * The field is a primitive, so it can never be null and needs no check. It is always sent.
   */
  private final boolean newsletter;

  @Nonnull
  private final String password;

  @Nonnull
  private final String phoneNumber;

  @Nullable
  private final String phoneNumberExtension;

  @Nonnull
  private final String postalCode;

  @Nonnull
  private final String region;

  /**
   * The field holds the enum itself; it is turned into text only inside marshaller().
   */
  @Nonnull
  private final RegistrationType registrationType;

  @Nullable
  private final String segmentCode;

  @Nonnull
  private final String size;

  @Nullable
  private final String subsegmentCode;

  /**
   * The parameter order follows the field order and has to match the call in build(). Most
   * parameters are Strings, so swapping two of them would still compile; keep both lists aligned
   * when adding or removing a field.
   */
  RegisterOwnerInput(@Nonnull String address, @Nullable String addressDetail,
      @Nonnull String businessName, @Nullable List<String> categories, @Nullable String country,
      @Nonnull String email, @Nullable String federalBusinessNumber, @Nonnull String firstName,
      @Nullable String honorific, @Nonnull String lastName, @Nonnull String municipality,
      boolean newsletter, @Nonnull String password, @Nonnull String phoneNumber,
      @Nullable String phoneNumberExtension, @Nonnull String postalCode, @Nonnull String region,
      @Nonnull RegistrationType registrationType, @Nullable String segmentCode, @Nonnull String size,
      @Nullable String subsegmentCode) {
    this.address = address;
    this.addressDetail = addressDetail;
    this.businessName = businessName;
    this.categories = categories;
    this.country = country;
    this.email = email;
    this.federalBusinessNumber = federalBusinessNumber;
    this.firstName = firstName;
    this.honorific = honorific;
    this.lastName = lastName;
    this.municipality = municipality;
    this.newsletter = newsletter;
    this.password = password;
    this.phoneNumber = phoneNumber;
    this.phoneNumberExtension = phoneNumberExtension;
    this.postalCode = postalCode;
    this.region = region;
    this.registrationType = registrationType;
    this.segmentCode = segmentCode;
    this.size = size;
    this.subsegmentCode = subsegmentCode;
  }

  @Nonnull
  public String address() {
    return this.address;
  }

  @Nullable
  public String addressDetail() {
    return this.addressDetail;
  }

  @Nonnull
  public String businessName() {
    return this.businessName;
  }

  @Nullable
  public List<String> categories() {
    return this.categories;
  }

  @Nullable
  public String country() {
    return this.country;
  }

  @Nonnull
  public String email() {
    return this.email;
  }

  @Nullable
  public String federalBusinessNumber() {
    return this.federalBusinessNumber;
  }

  @Nonnull
  public String firstName() {
    return this.firstName;
  }

  @Nullable
  public String honorific() {
    return this.honorific;
  }

  @Nonnull
  public String lastName() {
    return this.lastName;
  }

  @Nonnull
  public String municipality() {
    return this.municipality;
  }

  public boolean newsletter() {
    return this.newsletter;
  }

  @Nonnull
  public String password() {
    return this.password;
  }

  @Nonnull
  public String phoneNumber() {
    return this.phoneNumber;
  }

  @Nullable
  public String phoneNumberExtension() {
    return this.phoneNumberExtension;
  }

  @Nonnull
  public String postalCode() {
    return this.postalCode;
  }

  @Nonnull
  public String region() {
    return this.region;
  }

  /**
   * The value is non-null only when the object comes from Builder.build(), because the constructor
   * does no check of its own.
   */
  @Nonnull
  public RegistrationType registrationType() {
    return this.registrationType;
  }

  @Nullable
  public String segmentCode() {
    return this.segmentCode;
  }

  @Nonnull
  public String size() {
    return this.size;
  }

  @Nullable
  public String subsegmentCode() {
    return this.subsegmentCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    // Output order follows the field declarations, which are sorted by name. Each nullable string
    // that is unset is passed to the writer as null.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("address", address);
        writer.writeString("addressDetail", addressDetail);
        writer.writeString("businessName", businessName);
        // A null categories list becomes a null list writer, and an empty list writes no items.
        // Each element is handed to writeString exactly as it is.
        writer.writeList("categories", categories != null ? new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (String $item : categories) {
              listItemWriter.writeString($item);
            }
          }
        } : null);
        writer.writeString("country", country);
        writer.writeString("email", email);
        writer.writeString("federalBusinessNumber", federalBusinessNumber);
        writer.writeString("firstName", firstName);
        writer.writeString("honorific", honorific);
        writer.writeString("lastName", lastName);
        writer.writeString("municipality", municipality);
        // newsletter is the only value written through writeBoolean. A builder that never set it
        // sends false.
        writer.writeBoolean("newsletter", newsletter);
        writer.writeString("password", password);
        writer.writeString("phoneNumber", phoneNumber);
        writer.writeString("phoneNumberExtension", phoneNumberExtension);
        writer.writeString("postalCode", postalCode);
        writer.writeString("region", region);
        // name() returns the constant's declared identifier, so SINGLE is sent as "SINGLE";
        // renaming a constant in RegistrationType changes the value sent. build() guarantees a
        // non-null value here for objects made through Builder.
        writer.writeString("registrationType", registrationType.name());
        writer.writeString("segmentCode", segmentCode);
        writer.writeString("size", size);
        writer.writeString("subsegmentCode", subsegmentCode);
      }
    };
  }

  /**
   * The builder mirrors all twenty-one fields. Reference fields start null and newsletter starts
   * false, the Java defaults.
   */
  public static final class Builder {
    @Nonnull
    private String address;

    @Nullable
    private String addressDetail;

    @Nonnull
    private String businessName;

    @Nullable
    private List<String> categories;

    @Nullable
    private String country;

    @Nonnull
    private String email;

    @Nullable
    private String federalBusinessNumber;

    @Nonnull
    private String firstName;

    @Nullable
    private String honorific;

    @Nonnull
    private String lastName;

    @Nonnull
    private String municipality;

    /**
     * If newsletter(...) is never called, build() passes false.
     */
    private boolean newsletter;

    @Nonnull
    private String password;

    @Nonnull
    private String phoneNumber;

    @Nullable
    private String phoneNumberExtension;

    @Nonnull
    private String postalCode;

    @Nonnull
    private String region;

    @Nonnull
    private RegistrationType registrationType;

    @Nullable
    private String segmentCode;

    @Nonnull
    private String size;

    @Nullable
    private String subsegmentCode;

    Builder() {
    }

    /**
     * Setters assign without checks and return this so calls can be chained. A null passed to a
     * required setter is caught only later, by build().
     */
    public Builder address(@Nonnull String address) {
      this.address = address;
      return this;
    }

    public Builder addressDetail(@Nullable String addressDetail) {
      this.addressDetail = addressDetail;
      return this;
    }

    public Builder businessName(@Nonnull String businessName) {
      this.businessName = businessName;
      return this;
    }

    /**
     * The list is stored by reference, and that same list object ends up in the built input.
     */
    public Builder categories(@Nullable List<String> categories) {
      this.categories = categories;
      return this;
    }

    public Builder country(@Nullable String country) {
      this.country = country;
      return this;
    }

    public Builder email(@Nonnull String email) {
      this.email = email;
      return this;
    }

    public Builder federalBusinessNumber(@Nullable String federalBusinessNumber) {
      this.federalBusinessNumber = federalBusinessNumber;
      return this;
    }

    public Builder firstName(@Nonnull String firstName) {
      this.firstName = firstName;
      return this;
    }

    public Builder honorific(@Nullable String honorific) {
      this.honorific = honorific;
      return this;
    }

    public Builder lastName(@Nonnull String lastName) {
      this.lastName = lastName;
      return this;
    }

    public Builder municipality(@Nonnull String municipality) {
      this.municipality = municipality;
      return this;
    }

    public Builder newsletter(boolean newsletter) {
      this.newsletter = newsletter;
      return this;
    }

    public Builder password(@Nonnull String password) {
      this.password = password;
      return this;
    }

    public Builder phoneNumber(@Nonnull String phoneNumber) {
      this.phoneNumber = phoneNumber;
      return this;
    }

    public Builder phoneNumberExtension(@Nullable String phoneNumberExtension) {
      this.phoneNumberExtension = phoneNumberExtension;
      return this;
    }

    public Builder postalCode(@Nonnull String postalCode) {
      this.postalCode = postalCode;
      return this;
    }

    public Builder region(@Nonnull String region) {
      this.region = region;
      return this;
    }

    /**
     * This field is required and has no default constant, so build() fails if this setter is never
     * called.
     */
    public Builder registrationType(@Nonnull RegistrationType registrationType) {
      this.registrationType = registrationType;
      return this;
    }

    public Builder segmentCode(@Nullable String segmentCode) {
      this.segmentCode = segmentCode;
      return this;
    }

    public Builder size(@Nonnull String size) {
      this.size = size;
      return this;
    }

    public Builder subsegmentCode(@Nullable String subsegmentCode) {
      this.subsegmentCode = subsegmentCode;
      return this;
    }

    /**
     * There are twelve checks, one per required reference, run in field order, and the first unset
     * one stops the build. For example, a builder missing both password and size fails with
     * "password == null". The eight nullable fields and newsletter are not checked.
     */
    public RegisterOwnerInput build() {
      Utils.checkNotNull(address, "address == null");
      Utils.checkNotNull(businessName, "businessName == null");
      Utils.checkNotNull(email, "email == null");
      Utils.checkNotNull(firstName, "firstName == null");
      Utils.checkNotNull(lastName, "lastName == null");
      Utils.checkNotNull(municipality, "municipality == null");
      Utils.checkNotNull(password, "password == null");
      Utils.checkNotNull(phoneNumber, "phoneNumber == null");
      Utils.checkNotNull(postalCode, "postalCode == null");
      Utils.checkNotNull(region, "region == null");
      Utils.checkNotNull(registrationType, "registrationType == null");
      Utils.checkNotNull(size, "size == null");
      return new RegisterOwnerInput(address, addressDetail, businessName, categories, country, email, federalBusinessNumber, firstName, honorific, lastName, municipality, newsletter, password, phoneNumber, phoneNumberExtension, postalCode, region, registrationType, segmentCode, size, subsegmentCode);
    }
  }
}
