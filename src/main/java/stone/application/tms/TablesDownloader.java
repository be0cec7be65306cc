/*
 * Builds a status report Document that asks the terminal manager for merchant parameters for one
 * stone code and one terminal. activeApplication assembles a header, a plain-data security trailer
 * and a status report content with a single data set. createDataSetStoneCode fills that data set
 * with two POI components, the merchant first and the terminal second. The creation time comes
 * from the moment the instance was constructed, not from when the request is built.
 */
package stone.application.tms;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;

import stone.application.tms.enums.PoiComponentTypeCode;
import stone.application.tms.subclass.Content;
import stone.application.tms.subclass.DataSet;
import stone.application.tms.subclass.DataSetRequired;
import stone.application.tms.subclass.PoiComponent;
import stone.application.tms.subclass.PointOfInteractionComponentIdentification;
import stone.application.tms.subclass.StatusReportContent;
import stone.application.tms.subclass.StatusReportData;
import stone.application.xml.classes.DataSetIdentification;
import stone.application.xml.classes.Header;
import stone.application.xml.classes.PoiIdentification;
import stone.application.xml.classes.SecurityTrailer;
import stone.application.xml.enums.ContentTypeEnum;
import stone.application.xml.enums.DataSetCategoryCodeEnum;
import stone.application.xml.enums.PartyTypeCodeEnum;
import stone.utils.GlobalInformations;

/**
 * Builds the status report request with the parameters needed to bind the tables in the terminal
 *
 */
public class TablesDownloader {

    /**
     * Context
     */
    private Context context;

    /**
     * Transaction date time
     */
    private Date transactionDateTime;

    /**
     * Constructor
     *
     * @param context
     */
    public TablesDownloader(Context context) {

        this.context = context;
        // Captured once here, so every request built by this instance carries the same creation
        // time.
        this.transactionDateTime = new Date();
    }

    /**
     * Builds the request with POI components for the stone code and the terminal.
     *
     * @param stoneCode   data
     * @param sakType
     * @return request
     */
    public Document activeApplication(String stoneCode, String sakType) {

        Document request = new Document();

        StatusReportData statusReportData = new StatusReportData();

        Header header = new Header();
        header.DownloadTransfer = false;
        header.FormatVersion = "2.0";
        // Joins the formatted date and formatted hour of the constructor time with a literal "T",
        // in ISO 8601 style. The exact shape depends on the two formats in GlobalInformations.
        header.CreationDateTime = GlobalInformations.FORMAT_DATE.format(this.transactionDateTime) + "T" + GlobalInformations.FORMAT_HOUR.format((this.transactionDateTime));

        SecurityTrailer securityTrailer = new SecurityTrailer();
        // Marks the payload as plain data, meaning the request is not protected by this trailer.
        securityTrailer.contentType = ContentTypeEnum.PlainData;

        StatusReportContent statusReportContent = new StatusReportContent();
        statusReportContent.POIIdentification = new PoiIdentification();
        // The POI is identified as the originating party, with the terminal manager as the issuer
        // of that identity.
        statusReportContent.POIIdentification.Type = PartyTypeCodeEnum.OriginatingPOI;
        statusReportContent.POIIdentification.Issuer = PartyTypeCodeEnum.TerminalManager;

        ArrayList<DataSet> dataSets = new ArrayList<>();
        // The report always carries exactly one data set.
        DataSet dataSet = createDataSetStoneCode( stoneCode, sakType);

        dataSets.add(dataSet);

        statusReportData.header = header;
        statusReportData.securityTrailer = securityTrailer;
        statusReportData.statusReport = statusReportContent;
        // statusReport is the same object as statusReportContent, so this sets the data set list
        // on the content built above.
        statusReportData.statusReport.dataSet = dataSets;

        request.setStatusReportData(statusReportData);

        return request;
    }

    /**
     * Create and return the data set
     *
     * @param stoneCode       data
     * @param sakType
     * @return DataSet
     */
    private DataSet createDataSetStoneCode(String stoneCode, String sakType) {

        DataSet datasetRequest = new DataSet();
        datasetRequest.Identification = new DataSetIdentification();
        datasetRequest.Identification.Type = DataSetCategoryCodeEnum.StatusReport;

        datasetRequest.content = new Content();
        datasetRequest.content.DataSetRequired = new DataSetRequired();
        datasetRequest.content.DataSetRequired.Identification = new DataSetIdentification();
        datasetRequest.content.DataSetRequired.Identification.Type = DataSetCategoryCodeEnum.MerchantParameters;

        // The list is created here, so the order of the two add calls below fixes the component
        // order in the output.
        datasetRequest.content.PoiComponent = new ArrayList<>();

        PoiComponent poiComponentMer = new PoiComponent();
        poiComponentMer.Type = PoiComponentTypeCode.MerchantParameters;
        poiComponentMer.Identification = new PointOfInteractionComponentIdentification();
        // The merchant component uses the fixed provider label "STONECODE", with the caller's
        // stone code as its identification.
        poiComponentMer.Identification.ProviderIdentification = "STONECODE";
        poiComponentMer.Identification.Identification = stoneCode;

        PoiComponent poiComponentTerm = new PoiComponent();
        poiComponentTerm.Type = PoiComponentTypeCode.Terminal;
        poiComponentTerm.Identification = new PointOfInteractionComponentIdentification();
        // The same sakType string fills provider, identification and serial number of the terminal
        // component. For example, "X" produces X in all three.
        poiComponentTerm.Identification.ProviderIdentification = sakType;
        poiComponentTerm.Identification.Identification = sakType;
        poiComponentTerm.Identification.SerialNumber = sakType;

        datasetRequest.content.PoiComponent.add(poiComponentMer);
        datasetRequest.content.PoiComponent.add(poiComponentTerm);

        return datasetRequest;
    }

    /**
     * Gets the context.
     *
     * @return Value of the context.
     */
    public Context getContext() {

        return this.context;
    }


}
