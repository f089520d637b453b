/*
 * Carries the optional fields of a customer record and marshals them as GraphQL input variables. A
 * caller sets values on a Builder, calls build() for an immutable instance, and hands marshaller()
 * to Apollo. Apollo's writer then receives each field under its wire name, in declaration order.
 * Nulls are passed to the writer, not skipped; id goes through the ID custom scalar, newsletter as
 * a boolean, and the rest as strings.
 */
package com.zenmetix.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

import java.io.IOException;

import javax.annotation.Nullable;

public final class CustomerInput {
  private final @Nullable String clientMutationId;

  private final @Nullable String email;

  private final @Nullable String firstName;

  private final @Nullable String honorific;

  private final @Nullable String id;

  private final @Nullable String lastName;

  private final @Nullable String locale;

  /**
   * Boxed so that three states exist: true, false, and null for not given. writeBoolean receives a
   * null here unchanged.
   */
  private final @Nullable Boolean newsletter;

  private final @Nullable String password;

  private final @Nullable String phoneNumber;

  private final @Nullable String phoneNumberExtension;

  private final @Nullable String segmentCode;

  private final @Nullable String subsegmentCode;

  /**
   * Package-private and reached through builder(). Its thirteen arguments follow field order, and
   * because most are String, the order here and in build() must match or values land in the wrong
   * field without a compile error.
   */
  CustomerInput(@Nullable String clientMutationId, @Nullable String email,
      @Nullable String firstName, @Nullable String honorific, @Nullable String id,
      @Nullable String lastName, @Nullable String locale, @Nullable Boolean newsletter,
      @Nullable String password, @Nullable String phoneNumber, @Nullable String phoneNumberExtension,
      @Nullable String segmentCode, @Nullable String subsegmentCode) {
    this.clientMutationId = clientMutationId;
    this.email = email;
    this.firstName = firstName;
    this.honorific = honorific;
    this.id = id;
    this.lastName = lastName;
    this.locale = locale;
    this.newsletter = newsletter;
    this.password = password;
    this.phoneNumber = phoneNumber;
    this.phoneNumberExtension = phoneNumberExtension;
    this.segmentCode = segmentCode;
    this.subsegmentCode = subsegmentCode;
  }

  public @Nullable String clientMutationId() {
    return this.clientMutationId;
  }

  public @Nullable String email() {
    return this.email;
  }

  public @Nullable String firstName() {
    return this.firstName;
  }

  public @Nullable String honorific() {
    return this.honorific;
  }

  public @Nullable String id() {
    return this.id;
  }

  public @Nullable String lastName() {
    return this.lastName;
  }

  public @Nullable String locale() {
    return this.locale;
  }

  public @Nullable Boolean newsletter() {
    return this.newsletter;
  }

  public @Nullable String password() {
    return this.password;
  }

  public @Nullable String phoneNumber() {
    return this.phoneNumber;
  }

  public @Nullable String phoneNumberExtension() {
    return this.phoneNumberExtension;
  }

  public @Nullable String segmentCode() {
    return this.segmentCode;
  }

  public @Nullable String subsegmentCode() {
    return this.subsegmentCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call returns a new marshaller whose marshal reads this instance's final fields, so
   * marshalling the same instance again writes the same values.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("clientMutationId", CustomerInput.this.clientMutationId);
        writer.writeString("email", CustomerInput.this.email);
        writer.writeString("firstName", CustomerInput.this.firstName);
        writer.writeString("honorific", CustomerInput.this.honorific);
        // Uses writeCustom with CustomType.ID, whose javaType is String, rather than writeString,
        // so the value goes out as the ID scalar.
        writer.writeCustom("id", CustomType.ID, CustomerInput.this.id);
        writer.writeString("lastName", CustomerInput.this.lastName);
        writer.writeString("locale", CustomerInput.this.locale);
        // Passes the Boolean object directly, so a null newsletter reaches the writer as null
        // rather than false.
        writer.writeBoolean("newsletter", CustomerInput.this.newsletter);
        // Written like any other string field, in the same pass as the rest.
        writer.writeString("password", CustomerInput.this.password);
        writer.writeString("phoneNumber", CustomerInput.this.phoneNumber);
        writer.writeString("phoneNumberExtension", CustomerInput.this.phoneNumberExtension);
        writer.writeString("segmentCode", CustomerInput.this.segmentCode);
        writer.writeString("subsegmentCode", CustomerInput.this.subsegmentCode);
      }
    };
  }

  /**
   * Mutable holder filled by chained setters. Each setter replaces its field and returns this
   * builder, so repeated calls keep the last value and unset fields stay null in the built object.
   */
  public static final class Builder {
    private @Nullable String clientMutationId;

    private @Nullable String email;

    private @Nullable String firstName;

    private @Nullable String honorific;

    private @Nullable String id;

    private @Nullable String lastName;

    private @Nullable String locale;

    private @Nullable Boolean newsletter;

    private @Nullable String password;

    private @Nullable String phoneNumber;

    private @Nullable String phoneNumberExtension;

    private @Nullable String segmentCode;

    private @Nullable String subsegmentCode;

    /**
     * Package-private, so other packages start from CustomerInput.builder().
     */
    Builder() {
    }

    public Builder clientMutationId(@Nullable String clientMutationId) {
      this.clientMutationId = clientMutationId;
      return this;
    }

    public Builder email(@Nullable String email) {
      this.email = email;
      return this;
    }

    public Builder firstName(@Nullable String firstName) {
      this.firstName = firstName;
      return this;
    }

    public Builder honorific(@Nullable String honorific) {
      this.honorific = honorific;
      return this;
    }

    public Builder id(@Nullable String id) {
      this.id = id;
      return this;
    }

    public Builder lastName(@Nullable String lastName) {
      this.lastName = lastName;
      return this;
    }

    public Builder locale(@Nullable String locale) {
      this.locale = locale;
      return this;
    }

    public Builder newsletter(@Nullable Boolean newsletter) {
      this.newsletter = newsletter;
      return this;
    }

    public Builder password(@Nullable String password) {
      this.password = password;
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

    public Builder segmentCode(@Nullable String segmentCode) {
      this.segmentCode = segmentCode;
      return this;
    }

    public Builder subsegmentCode(@Nullable String subsegmentCode) {
      this.subsegmentCode = subsegmentCode;
      return this;
    }

    /**
     * Can be called repeatedly; each call copies the current builder values into a new
     * CustomerInput. Setter calls made afterwards do not affect instances already built.
     */
    public CustomerInput build() {
      return new CustomerInput(clientMutationId, email, firstName, honorific, id, lastName, locale, newsletter, password, phoneNumber, phoneNumberExtension, segmentCode, subsegmentCode);
    }
  }
}
