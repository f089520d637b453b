/*
 * Immutable GraphQL input that describes a device to register, assembled with Builder and
 * serialized through marshaller(). The builder gathers five strings, and build() verifies the four
 * required ones before the package-private constructor stores all five in final fields. The
 * returned marshaller writes each field by name to an Apollo InputFieldWriter at serialization
 * time.
 */
package com.zenmetix.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class RegisterDeviceInput {
  /**
   * apnsToken is the only nullable field; build() requires the other four.
   */
  @Nullable
  private final String apnsToken;

  @Nonnull
  private final String deviceIdentifier;

  @Nonnull
  private final String fcmRegistrationToken;

  @Nonnull
  private final String name;

  @Nonnull
  private final String osVersion;

  /**
   * From outside the package this constructor is reached only through Builder.build(). It checks
   * nothing itself.
   */
  RegisterDeviceInput(@Nullable String apnsToken, @Nonnull String deviceIdentifier,
      @Nonnull String fcmRegistrationToken, @Nonnull String name, @Nonnull String osVersion) {
    this.apnsToken = apnsToken;
    this.deviceIdentifier = deviceIdentifier;
    this.fcmRegistrationToken = fcmRegistrationToken;
    this.name = name;
    this.osVersion = osVersion;
  }

  @Nullable
  public String apnsToken() {
    return this.apnsToken;
  }

  @Nonnull
  public String deviceIdentifier() {
    return this.deviceIdentifier;
  }

  @Nonnull
  public String fcmRegistrationToken() {
    return this.fcmRegistrationToken;
  }

  @Nonnull
  public String name() {
    return this.name;
  }

  @Nonnull
  public String osVersion() {
    return this.osVersion;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    // Fields are written in declaration order. A null apnsToken is passed to the writer as null
    // rather than left out here.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("apnsToken", apnsToken);
        writer.writeString("deviceIdentifier", deviceIdentifier);
        writer.writeString("fcmRegistrationToken", fcmRegistrationToken);
        writer.writeString("name", name);
        writer.writeString("osVersion", osVersion);
      }
    };
  }

  public static final class Builder {
    @Nullable
    private String apnsToken;

    @Nonnull
    private String deviceIdentifier;

    @Nonnull
    private String fcmRegistrationToken;

    @Nonnull
    private String name;

    @Nonnull
    private String osVersion;

    Builder() {
    }

    /**
     * The setter assigns without a check, so passing null clears a token that was set earlier.
     */
    public Builder apnsToken(@Nullable String apnsToken) {
      this.apnsToken = apnsToken;
      return this;
    }

    public Builder deviceIdentifier(@Nonnull String deviceIdentifier) {
      this.deviceIdentifier = deviceIdentifier;
      return this;
    }

    public Builder fcmRegistrationToken(@Nonnull String fcmRegistrationToken) {
      this.fcmRegistrationToken = fcmRegistrationToken;
      return this;
    }

    public Builder name(@Nonnull String name) {
      this.name = name;
      return this;
    }

    public Builder osVersion(@Nonnull String osVersion) {
      this.osVersion = osVersion;
      return this;
    }

    public RegisterDeviceInput build() {
      // The first unset field in this order decides the message; with name and osVersion both
      // unset, the build fails with "name == null". apnsToken is allowed to stay null.
      Utils.checkNotNull(deviceIdentifier, "deviceIdentifier == null");
      Utils.checkNotNull(fcmRegistrationToken, "fcmRegistrationToken == null");
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(osVersion, "osVersion == null");
      return new RegisterDeviceInput(apnsToken, deviceIdentifier, fcmRegistrationToken, name, osVersion);
    }
  }
}
