/*
 * Immutable GraphQL input holding one member to register, built through Builder and serialized by
 * marshaller(). The builder collects five strings, and build() rejects a missing required one
 * before the package-private constructor stores all five in final fields. marshaller() returns a
 * callback that writes those fields by name to an Apollo InputFieldWriter when the request is
 * serialized.
 */
package com.zenmetix.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class MemberRegistration {
  @Nonnull
  private final String email;

  @Nonnull
  private final String firstName;

  @Nullable
  private final String honorific;

  @Nonnull
  private final String lastName;

  @Nonnull
  private final String phoneNumber;

  /**
   * Package-private, so code outside com.zenmetix.type must go through builder(). The constructor
   * does no null checks of its own and relies on build() for them.
   */
  MemberRegistration(@Nonnull String email, @Nonnull String firstName,
      @Nullable String honorific, @Nonnull String lastName, @Nonnull String phoneNumber) {
    this.email = email;
    this.firstName = firstName;
    this.honorific = honorific;
    this.lastName = lastName;
    this.phoneNumber = phoneNumber;
  }

  @Nonnull
  public String email() {
    return this.email;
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
  public String phoneNumber() {
    return this.phoneNumber;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    // The anonymous marshaller reads this instance's final fields, so every marshal call writes
    // the same five values in the same order.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("email", email);
        writer.writeString("firstName", firstName);
        // honorific is the only optional field; when it is null it is still handed to the writer
        // as null rather than skipped here.
        writer.writeString("honorific", honorific);
        writer.writeString("lastName", lastName);
        writer.writeString("phoneNumber", phoneNumber);
      }
    };
  }

  public static final class Builder {
    @Nonnull
    private String email;

    @Nonnull
    private String firstName;

    @Nullable
    private String honorific;

    @Nonnull
    private String lastName;

    @Nonnull
    private String phoneNumber;

    Builder() {
    }

    public Builder email(@Nonnull String email) {
      this.email = email;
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

    public Builder phoneNumber(@Nonnull String phoneNumber) {
      this.phoneNumber = phoneNumber;
      return this;
    }

    public MemberRegistration build() {
      // The checks run in this order, so a builder missing both email and lastName fails with
      // "email == null". honorific is not checked and may stay null.
      Utils.checkNotNull(email, "email == null");
      Utils.checkNotNull(firstName, "firstName == null");
      Utils.checkNotNull(lastName, "lastName == null");
      Utils.checkNotNull(phoneNumber, "phoneNumber == null");
      return new MemberRegistration(email, firstName, honorific, lastName, phoneNumber);
    }
  }
}
