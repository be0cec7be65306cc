/*
 * Converts between XML and objects with XStream and its DOM driver, configured by the annotations
 * of the given classes. Before reading, deserialization applies XStream's default security and
 * then allows the listed classes and every type in their packages and subpackages. Serialization
 * applies no type restrictions.
 */
package stone.utils;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

public class XmlUtils {

    public static <T> T deserializeXml(Class<T> classToDeserialize, String xml) {
        // Casts the result to the requested class, so a root element that maps to another type
        // throws ClassCastException.
        return classToDeserialize.cast(deserializeXml(new Class[]{classToDeserialize}, xml));
    }

    public static Object deserializeXml(Class[] classesToProcessAnnotations, String xml) {
        XStream xstream = new XStream(new DomDriver());
        XStream.setupDefaultSecurity(xstream);
        xstream.processAnnotations(classesToProcessAnnotations);
        xstream.allowTypes(classesToProcessAnnotations);
        xstream.allowTypesByWildcard(packagePatterns(classesToProcessAnnotations));
        return xstream.fromXML(xml);
    }

    private static String[] packagePatterns(Class[] classes) {
        String[] patterns = new String[classes.length];
        for (int i = 0; i < classes.length; i++) {
            String className = classes[i].getName();
            int lastDot = className.lastIndexOf('.');
            // e.g. "a.b.C" becomes "a.b.**", which XStream matches against that package and its
            // subpackages; a class in the default package keeps its plain name.
            patterns[i] = lastDot > 0 ? className.substring(0, lastDot) + ".**" : className;
        }
        return patterns;
    }

    public static String serializeObject(Class objectClass, Object objectToSelialize) {
        return serializeObject(new Class[]{objectClass}, objectToSelialize);
    }

    public static String serializeObject(Class[] objectClasses, Object objectToSelialize) {
        XStream xstream = new XStream(new DomDriver());
        xstream.processAnnotations(objectClasses);
        return xstream.toXML(objectToSelialize);
    }


}
