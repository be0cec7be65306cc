/*
 * Identifies a data set by its category, held in a capitalised public Type field.
 */
package stone.application.xml.classes;

import stone.application.xml.enums.DataSetCategoryCodeEnum;

public class DataSetIdentification {
    public DataSetCategoryCodeEnum Type;
}
