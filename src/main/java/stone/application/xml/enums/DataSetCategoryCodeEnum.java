/*
 * Categories of data set named in DataSetIdentification, from acquirer, merchant and terminal
 * parameters to batch capture and status reports. XStream converts them through
 * DataSetCategoryCodeConverter.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.DataSetCategoryCodeConverter;

@XStreamConverter(DataSetCategoryCodeConverter.class)
public enum DataSetCategoryCodeEnum {
    AcquirerParameters,
    ApplicationParameters,
    BatchCapture,
    CaptureResponse,
    DelegationData,
    ManagementPlan,
    MerchantParameters,
    SecurityParameters,
    SoftwareModule,
    StatusReport,
    TerminalParameters,
    VendorParameters
}
