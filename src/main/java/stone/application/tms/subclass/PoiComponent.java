/*
 * One point-of-interaction component in a PoiComponent element: its type code and its
 * identification.
 */
package stone.application.tms.subclass;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import stone.application.tms.enums.PoiComponentTypeCode;

@XStreamAlias("PoiComponent")
public class PoiComponent {
    public PoiComponentTypeCode Type;
    public PointOfInteractionComponentIdentification Identification;
}
