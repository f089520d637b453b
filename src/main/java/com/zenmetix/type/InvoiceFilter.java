/*
 * Describes optional invoice search criteria, made of lists of ids plus a date range, and writes
 * them as GraphQL input variables. Callers assemble it with the Builder, call build(), and pass
 * marshaller() to Apollo. The marshaller writes three id lists, then the two dates, then two more
 * lists, each under its wire name. Every list element goes out through the ID custom scalar and
 * both dates through the Date scalar; null fields reach the writer as null rather than being
 * omitted.
 */
package com.zenmetix.type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

public final class InvoiceFilter {
  /**
   * Like the other id lists, this is stored as the caller's list with no copy, so whatever it
   * contains at marshal time is what gets written.
   */
  private final @Nullable List<String> bannerIds;

  private final @Nullable List<String> chargeBuyerIds;

  private final @Nullable List<String> chargeProjectIds;

  /**
   * Typed Object because CustomType.DATE reports Object as its Java type; the field therefore
   * accepts a value of any class.
   */
  private final @Nullable Object dateFrom;

  private final @Nullable Object dateTo;

  private final @Nullable List<String> memberIds;

  private final @Nullable List<String> storeIds;

  /**
   * Package-private, so other packages build through builder(). The order of the seven arguments
   * must match build(), where five List<String> parameters could be swapped without a compile
   * error.
   */
  InvoiceFilter(@Nullable List<String> bannerIds, @Nullable List<String> chargeBuyerIds,
      @Nullable List<String> chargeProjectIds, @Nullable Object dateFrom, @Nullable Object dateTo,
      @Nullable List<String> memberIds, @Nullable List<String> storeIds) {
    this.bannerIds = bannerIds;
    this.chargeBuyerIds = chargeBuyerIds;
    this.chargeProjectIds = chargeProjectIds;
    this.dateFrom = dateFrom;
    this.dateTo = dateTo;
    this.memberIds = memberIds;
    this.storeIds = storeIds;
  }

  public @Nullable List<String> bannerIds() {
    return this.bannerIds;
  }

  public @Nullable List<String> chargeBuyerIds() {
    return this.chargeBuyerIds;
  }

  public @Nullable List<String> chargeProjectIds() {
    return this.chargeProjectIds;
  }

  public @Nullable Object dateFrom() {
    return this.dateFrom;
  }

  public @Nullable Object dateTo() {
    return this.dateTo;
  }

  public @Nullable List<String> memberIds() {
    return this.memberIds;
  }

  public @Nullable List<String> storeIds() {
    return this.storeIds;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // For a null list the writer gets a null ListWriter; for an empty list it gets one that
        // writes nothing. So bannerIds given with no ids differs from bannerIds not given at all.
        writer.writeList("bannerIds", InvoiceFilter.this.bannerIds != null ? new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter writer) throws IOException {
            for (String _bannerIdsItem : InvoiceFilter.this.bannerIds) {
              // Each element uses writeCustom with CustomType.ID, not writeString, so every id
              // goes out as the ID scalar; the same holds for the four lists that follow.
              writer.writeCustom(CustomType.ID, _bannerIdsItem);
            }
          }
        } : null);
        writer.writeList("chargeBuyerIds", InvoiceFilter.this.chargeBuyerIds != null ? new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter writer) throws IOException {
            for (String _chargeBuyerIdsItem : InvoiceFilter.this.chargeBuyerIds) {
              writer.writeCustom(CustomType.ID, _chargeBuyerIdsItem);
            }
          }
        } : null);
        writer.writeList("chargeProjectIds", InvoiceFilter.this.chargeProjectIds != null ? new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter writer) throws IOException {
            for (String _chargeProjectIdsItem : InvoiceFilter.this.chargeProjectIds) {
              writer.writeCustom(CustomType.ID, _chargeProjectIdsItem);
            }
          }
        } : null);
        // Both bounds are written independently, so a filter may carry only dateFrom, only dateTo,
        // both or neither.
        writer.writeCustom("dateFrom", CustomType.DATE, InvoiceFilter.this.dateFrom);
        writer.writeCustom("dateTo", CustomType.DATE, InvoiceFilter.this.dateTo);
        writer.writeList("memberIds", InvoiceFilter.this.memberIds != null ? new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter writer) throws IOException {
            for (String _memberIdsItem : InvoiceFilter.this.memberIds) {
              writer.writeCustom(CustomType.ID, _memberIdsItem);
            }
          }
        } : null);
        writer.writeList("storeIds", InvoiceFilter.this.storeIds != null ? new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter writer) throws IOException {
            for (String _storeIdsItem : InvoiceFilter.this.storeIds) {
              writer.writeCustom(CustomType.ID, _storeIdsItem);
            }
          }
        } : null);
      }
    };
  }

  /**
   * Mutable builder whose setters each overwrite one field and return this for chaining; fields
   * never set remain null.
   */
  public static final class Builder {
    private @Nullable List<String> bannerIds;

    private @Nullable List<String> chargeBuyerIds;

    private @Nullable List<String> chargeProjectIds;

    private @Nullable Object dateFrom;

    private @Nullable Object dateTo;

    private @Nullable List<String> memberIds;

    private @Nullable List<String> storeIds;

    Builder() {
    }

    public Builder bannerIds(@Nullable List<String> bannerIds) {
      this.bannerIds = bannerIds;
      return this;
    }

    public Builder chargeBuyerIds(@Nullable List<String> chargeBuyerIds) {
      this.chargeBuyerIds = chargeBuyerIds;
      return this;
    }

    public Builder chargeProjectIds(@Nullable List<String> chargeProjectIds) {
      this.chargeProjectIds = chargeProjectIds;
      return this;
    }

    public Builder dateFrom(@Nullable Object dateFrom) {
      this.dateFrom = dateFrom;
      return this;
    }

    public Builder dateTo(@Nullable Object dateTo) {
      this.dateTo = dateTo;
      return this;
    }

    public Builder memberIds(@Nullable List<String> memberIds) {
      this.memberIds = memberIds;
      return this;
    }

    public Builder storeIds(@Nullable List<String> storeIds) {
      this.storeIds = storeIds;
      return this;
    }

    /**
     * Each call creates a new InvoiceFilter from the current values, and filters built from one
     * builder share the same list objects.
     */
    public InvoiceFilter build() {
      return new InvoiceFilter(bannerIds, chargeBuyerIds, chargeProjectIds, dateFrom, dateTo, memberIds, storeIds);
    }
  }
}
