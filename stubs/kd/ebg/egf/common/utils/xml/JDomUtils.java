// Stand-in for the bank gateway platform that loads this plug-in.
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {
    public static Element addChild(Element parent, String name, String text) {
        Element child = new Element(name).setText(text);
        parent.addContent(child);
        return child;
    }

    public static String root2String(Element root, String encoding) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding(encoding)).outputString(new Document(root));
    }

    public static Element string2Root(String xml, String encoding) {
        try {
            return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(encoding))).getRootElement();
        } catch (JDOMException | IOException e) {
            throw EBExceiptionUtil.serviceException(e.toString());
        }
    }
}
