/*
 * Groups a payment brand's transaction type, labels, numeric type id, extra ICC-related tags and
 * candidate applications; Lombok generates accessors, equals/hashCode, a builder and an
 * all-arguments constructor.
 */
package br.com.calnolio.payment.domain.datamodel;

import br.com.calnolio.payment.domain.enums.TransTypeEnum;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * This class stores data from payment brand.
 */
@Data
@Builder
@AllArgsConstructor
public class BrandData {
    private TransTypeEnum transType;
    private String appLabel;
    private int transactionTypeId;
    private String brandName;
    private String[] extraIccRelatedTags;
    private List<CandidateAppInfo> candidateAppInfoList;

}
