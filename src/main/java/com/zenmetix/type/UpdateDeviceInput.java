/*
 * Immutable GraphQL input for updating a device, filled in through its Builder and sent as request
 * variables through marshaller(). Callers get a Builder from builder(), set any of the optional
 * fields plus the required id, and call build(). build() rejects a missing id before the
 * package-private constructor copies the values into final fields. The marshaller later writes
 * every field by its GraphQL name, nulls included, with id as the custom ID scalar and status as
 * its enum constant name.
 */
package com.zenmetix.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class UpdateDeviceInput {
  private final @Nullable String apnsToken;

  private final @Nullable String deviceIdentifier;

  private final @Nullable String fcmRegistrationToken;

  private final @Nonnull String id;

  private final @Nullable String name;

  private final @Nullable String osVersion;

  private final @Nullable Status status;

  /**
   * Package-private and unchecked, so the only null check on id is the one in Builder.build().
   */
  UpdateDeviceInput(@Nullable String apnsToken, @Nullable String deviceIdentifier, @Nullable String fcmRegistrationToken, @Nonnull String id, @Nullable String name, @Nullable String osVersion, @Nullable Status status) {
    this.apnsToken = apnsToken;
    this.deviceIdentifier = deviceIdentifier;
    this.fcmRegistrationToken = fcmRegistrationToken;
    this.id = id;
    this.name = name;
    this.osVersion = osVersion;
    this.status = status;
  }

  /**
   * Apple push notification service token
   */
  public @Nullable String apnsToken() {
    return apnsToken;
  }

  /**
   * Identifier of the device
   */
  public @Nullable String deviceIdentifier() {
    return deviceIdentifier;
  }

  /**
   * Firebase cloud messaging token
   */
  public @Nullable String fcmRegistrationToken() {
    return fcmRegistrationToken;
  }

  /**
   * ID for this device
   */
  public @Nonnull String id() {
    return id;
  }

  /**
   * Name of the device
   */
  public @Nullable String name() {
    return name;
  }

  /**
   * Operating system version on the device
   */
  public @Nullable String osVersion() {
    return osVersion;
  }

  /**
   * Status of the device
   */
  public @Nullable Status status() {
    return status;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a fresh anonymous marshaller that reads this object's final fields when marshal runs;
   * an optional field that was never set is written as an explicit null.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("apnsToken", apnsToken);
        writer.writeString("deviceIdentifier", deviceIdentifier);
        writer.writeString("fcmRegistrationToken", fcmRegistrationToken);
        // Written through CustomType.ID, so whatever adapter the client registers for that scalar
        // encodes it.
        writer.writeCustom("id", CustomType.ID, id);
        writer.writeString("name", name);
        writer.writeString("osVersion", osVersion);
        // The enum is sent as its constant's name() string; a null status stays null instead of
        // failing on name().
        writer.writeString("status", status != null ? status.name() : null);
      }
    };
  }

  public static final class Builder {
    private @Nullable String apnsToken;

    private @Nullable String deviceIdentifier;

    private @Nullable String fcmRegistrationToken;

    /**
     * Starts null despite the annotation and stays null until id() is called, which build()
     * checks.
     */
    private @Nonnull String id;

    private @Nullable String name;

    private @Nullable String osVersion;

    private @Nullable Status status;

    /**
     * Package-private; callers outside the package start from UpdateDeviceInput.builder().
     */
    Builder() {
    }

    /**
     * Apple push notification service token
     */
    public Builder apnsToken(@Nullable String apnsToken) {
      this.apnsToken = apnsToken;
      return this;
    }

    /**
     * Identifier of the device
     */
    public Builder deviceIdentifier(@Nullable String deviceIdentifier) {
      this.deviceIdentifier = deviceIdentifier;
      return this;
    }

    /**
     * Firebase cloud messaging token
     */
    public Builder fcmRegistrationToken(@Nullable String fcmRegistrationToken) {
      this.fcmRegistrationToken = fcmRegistrationToken;
      return this;
    }

    /**
     * ID for this device
     */
    public Builder id(@Nonnull String id) {
      this.id = id;
      return this;
    }

    /**
     * Name of the device
     */
    public Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }

    /**
     * Operating system version on the device
     */
    public Builder osVersion(@Nullable String osVersion) {
      this.osVersion = osVersion;
      return this;
    }

    /**
     * Status of the device
     */
    public Builder status(@Nullable Status status) {
      this.status = status;
      return this;
    }

    public UpdateDeviceInput build() {
      // Fails with the message "id == null" before any object is made, so an UpdateDeviceInput
      // never holds a null id.
      Utils.checkNotNull(id, "id == null");
      return new UpdateDeviceInput(apnsToken, deviceIdentifier, fcmRegistrationToken, id, name, osVersion, status);
    }
  }
}
