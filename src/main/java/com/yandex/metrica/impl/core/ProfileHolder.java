package com.yandex.metrica.impl.core;

public class ProfileHolder extends ValueHolder<ReportItem> {

    public static class ProfileHolderFactory implements Converter<ReportItem> {
        @Override
        public ValueHolder convert(ReportItem item) {
            return new ProfileHolder(item);
        }
    }

    public ProfileHolder(ReportItem reportItem) {
        super(reportItem);
    }

    @Override
    public boolean isSame(ValueHolder<ReportItem> holder) {
        boolean equals;
        boolean result = true;
        ReportItem reportItem = (ReportItem) holder.value;
        if (this.value == reportItem) {
            return true;
        }
        if (((ReportItem) this.value).getType() != reportItem.getType()) {
            return false;
        }
        if (((ReportItem) this.value).getId() != null) {
            equals = ((ReportItem) this.value).getId().equals(reportItem.getId());
        } else {
            equals = reportItem.getId() == null;
        }
        if (!equals) {
            return false;
        }
        if (((ReportItem) this.value).getArea() != null) {
            equals = ((ReportItem) this.value).getArea().equals(reportItem.getArea());
        } else {
            equals = reportItem.getArea() == null;
        }
        if (!equals) {
            return false;
        }
        if (((ReportItem) this.value).getCountry() != null) {
            equals = ((ReportItem) this.value).getCountry().equals(reportItem.getCountry());
        } else {
            equals = reportItem.getCountry() == null;
        }
        if (!equals) {
            return false;
        }
        if (((ReportItem) this.value).getNetwork() != null) {
            equals = ((ReportItem) this.value).getNetwork().equals(reportItem.getNetwork());
        } else {
            equals = reportItem.getNetwork() == null;
        }
        if (!equals) {
            return false;
        }
        if (((ReportItem) this.value).getOperator() != null) {
            equals = ((ReportItem) this.value).getOperator().equals(reportItem.getOperator());
        } else {
            equals = reportItem.getOperator() == null;
        }
        if (!equals) {
            return false;
        }
        if (((ReportItem) this.value).getChannel() != null) {
            equals = ((ReportItem) this.value).getChannel().equals(reportItem.getChannel());
        } else {
            equals = reportItem.getChannel() == null;
        }
        if (!equals) {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        int i;
        int i2;
        int hashCode;
        int i3 = 0;
        if (((ReportItem) this.value).getId() != null) {
            i = ((ReportItem) this.value).getId().hashCode();
        } else {
            i = 0;
        }
        int i4 = i * 31;
        if (((ReportItem) this.value).getArea() != null) {
            i2 = ((ReportItem) this.value).getArea().hashCode();
        } else {
            i2 = 0;
        }
        i2 += i4;
        i4 = i2 * 31;
        if (((ReportItem) this.value).getCountry() != null) {
            hashCode = ((ReportItem) this.value).getCountry().hashCode();
        } else {
            hashCode = 0;
        }
        hashCode += i4;
        i4 = hashCode * 31;
        if (((ReportItem) this.value).getNetwork() != null) {
            hashCode = ((ReportItem) this.value).getNetwork().hashCode();
        } else {
            hashCode = 0;
        }
        hashCode += i4;
        i4 = hashCode * 31;
        if (((ReportItem) this.value).getOperator() != null) {
            hashCode = ((ReportItem) this.value).getOperator().hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (hashCode + i4) * 31;
        i4 = ((ReportItem) this.value).getType();
        hashCode = (hashCode + i4) * 31;
        if (((ReportItem) this.value).getChannel() != null) {
            i3 = ((ReportItem) this.value).getChannel().hashCode();
        }
        return hashCode + i3;
    }
}
