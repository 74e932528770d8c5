/*
 * Serializes the home configuration model to an XML file and back by reflection, with no mapping
 * code for each class. properties() scans a class's public getters once, sorts them into
 * attributes, nested objects and lists, and caches the result. write() walks an object depth
 * first, emitting a start tag, then attributes, nested objects and list items, and read() does the
 * reverse on a DOM tree, filling a new Homeconfigure. readXmlInfo reads only root attributes, and
 * readXmlCamera reads the whole file to take out one list.
 */
package com.lansato.smarthome.xml;

import android.content.Context;
import android.util.Xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * 家庭配置文件的读写。
 *
 * The file holds the model as it stands: every model object is an element named after its class
 * in lower case (homeconfigure, panel, switch, group ...), its plain bean properties (a getter with
 * a matching setter of a String or number type) are attributes, and the objects and list items it
 * holds are child elements. Reading builds the same objects back through the same getters and
 * setters, so whatever the model holds survives a write and a read.
 */
public class XmlServer {

	private static final String ENCODING = "UTF-8";

	/** Implementations stored in lists whose element type is an interface. */
	private static final Class<?>[] IMPLEMENTATIONS = { Airkey.class, Tvkey.class };

	/**
	 * Maps each class to its scanned properties; properties() fills it lazily and is synchronized,
	 * so concurrent reads and writes share one scan per class.
	 */
	private static final Map<Class<?>, Properties> PROPERTIES = new HashMap<Class<?>, Properties>();

	/** 读取文件的基本属性，失败返回null */
	public static XmlInfo readXmlInfo(String path) {
		try {
			File file = new File(path);
			Element root = parse(file).getDocumentElement();
			XmlInfo info = new XmlInfo();
			info.filePath = file.getAbsolutePath();
			info.fileName = file.getName();
			info.title = root.getAttribute("title");
			info.gatewayid = root.getAttribute("gatewayid");
			info.key = root.getAttribute("key");
			info.imageName = root.getAttribute("pic");
			// A missing root attribute comes back from getAttribute with length zero and maps to
			// 0; any other non-numeric text throws, and the call returns null.
			String root1 = root.getAttribute("root");
			info.root = root1.length() == 0 ? 0 : Integer.parseInt(root1);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 读取文件中的摄像头，失败返回null */
	public static ArrayList<Camera> readXmlCamera(String path) {
		try {
			CameraList cameraList = readXML(path).getCameraList();
			// When the configuration holds no camera list, an empty list is returned, so null
			// means only that reading failed.
			return cameraList == null ? new ArrayList<Camera>() : cameraList.getCameras();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 读取整个家庭配置 */
	public static Homeconfigure readXML(String path) throws SAXException, IOException, ParserConfigurationException {
		Homeconfigure homeconfigure = new Homeconfigure();
		try {
			// Reflection failures are wrapped in SAXException; a NumberFormatException from a
			// malformed numeric attribute is unchecked and passes through unwrapped.
			read(homeconfigure, parse(new File(path)).getDocumentElement());
		} catch (IllegalAccessException e) {
			throw new SAXException(e);
		} catch (InvocationTargetException e) {
			throw new SAXException(e);
		} catch (InstantiationException e) {
			throw new SAXException(e);
		}
		return homeconfigure;
	}

	/** 写入整个家庭配置 */
	public static File writeXml(Context context, String path, Homeconfigure config)
			throws IllegalArgumentException, IllegalStateException, IOException {
		File file = new File(path);
		// Opening the stream truncates any existing file at this path before serialization starts.
		OutputStream out = new FileOutputStream(file);
		try {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, ENCODING);
			serializer.startDocument(ENCODING, true);
			write(serializer, config);
			serializer.endDocument();
			// Flushes buffered serializer output into the stream before the finally block closes
			// it.
			serializer.flush();
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e);
		} finally {
			// Runs on every path, including the reflection failures rethrown as
			// IllegalStateException.
			out.close();
		}
		return file;
	}

	private static Document parse(File file) throws SAXException, IOException, ParserConfigurationException {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}

	private static String tag(Class<?> cls) {
		// Element name is the lower-cased simple class name, e.g. LCDPanelParam becomes
		// lcdpanelparam and VideoMatrix becomes videomatrix.
		return cls.getSimpleName().toLowerCase();
	}

	private static void write(XmlSerializer serializer, Object object)
			throws IOException, IllegalAccessException, InvocationTargetException {
		Properties properties = properties(object.getClass());
		// The tag comes from the runtime class, not the declared type, so a Tvkey held in a list
		// of InfraredKeyInterface is written as tvkey, which itemClass maps back through
		// IMPLEMENTATIONS.
		String tag = tag(object.getClass());
		serializer.startTag(null, tag);
		for (Property p : properties.attributes) {
			Object value = p.getter.invoke(object);
			// Only null values are skipped; an int 0 is written as "0", and a byte is written in
			// decimal.
			if (value != null) {
				serializer.attribute(null, p.name, String.valueOf(value));
			}
		}
		// Inside each element the order is attributes, then nested objects, then list items, each
		// group in getter-name order.
		for (Property p : properties.objects) {
			Object value = p.getter.invoke(object);
			if (value != null) {
				write(serializer, value);
			}
		}
		for (Property p : properties.lists) {
			List<?> list = (List<?>) p.getter.invoke(object);
			if (list != null) {
				for (Object item : list) {
					// Items become sibling children with no wrapper element for the list, so on
					// reading the item tag alone decides which list an item joins.
					write(serializer, item);
				}
			}
		}
		serializer.endTag(null, tag);
	}

	@SuppressWarnings("unchecked")
	private static void read(Object object, Element element)
			throws IllegalAccessException, InvocationTargetException, InstantiationException {
		Properties properties = properties(object.getClass());
		for (Property p : properties.attributes) {
			// A missing attribute leaves the field at its default instead of clearing it.
			if (element.hasAttribute(p.name)) {
				// convert parses by property type; e.g. cycle="7" on an LCDPanelTiming element
				// becomes byte 7.
				p.setter.invoke(object, convert(p.type, element.getAttribute(p.name)));
			}
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			// Skips whitespace text and comment nodes between elements.
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element) node;
			String tag = child.getTagName();
			Property object1 = null;
			// If several object properties share a type, the last match wins, so every child with
			// that tag goes to that one property.
			for (Property p : properties.objects) {
				if (tag(p.type).equals(tag)) {
					object1 = p;
				}
			}
			if (object1 != null) {
				// The child is read completely into a new instance made with the no-argument
				// constructor, and only then set on the parent.
				Object value = object1.type.newInstance();
				read(value, child);
				object1.setter.invoke(object, value);
				continue;
			}
			// A child that matches no object property goes to the first list whose item class
			// accepts its tag; tags that match nothing are ignored.
			for (Property p : properties.lists) {
				Class<?> itemClass = itemClass(p.type, tag);
				if (itemClass == null) {
					continue;
				}
				// Fills the list returned by the getter in place, which is how lists that have
				// only add methods, such as Infrared.infraredtvparams, get filled; a new list is
				// set only when the getter returns null.
				List<Object> list = (List<Object>) p.getter.invoke(object);
				if (list == null) {
					list = new ArrayList<Object>();
					p.setter.invoke(object, list);
				}
				Object item = itemClass.newInstance();
				read(item, child);
				list.add(item);
				// Stops at the first matching list, so one child is never added to two lists.
				break;
			}
		}
	}

	/** The class a list of elementType holds under this tag, or null. */
	private static Class<?> itemClass(Class<?> elementType, String tag) {
		if (tag(elementType).equals(tag)) {
			return elementType;
		}
		// For interface item types such as InfraredKeyInterface, the tag is checked against
		// IMPLEMENTATIONS; e.g. tvkey resolves to Tvkey if Tvkey implements the interface.
		if (elementType.isInterface()) {
			for (Class<?> c : IMPLEMENTATIONS) {
				if (elementType.isAssignableFrom(c) && tag(c).equals(tag)) {
					return c;
				}
			}
		}
		return null;
	}

	private static Object convert(Class<?> type, String value) {
		// Handles the same seven types as isAttributeType; only float reaches the last line,
		// because attributes holds nothing else.
		if (type == String.class) {
			return value;
		} else if (type == int.class) {
			return Integer.parseInt(value);
		} else if (type == long.class) {
			return Long.parseLong(value);
		} else if (type == byte.class) {
			return Byte.parseByte(value);
		} else if (type == boolean.class) {
			// Boolean.parseBoolean gives true only for "true", ignoring case; anything else gives
			// false.
			return Boolean.parseBoolean(value);
		} else if (type == double.class) {
			return Double.parseDouble(value);
		}
		return Float.parseFloat(value);
	}

	private static boolean isAttributeType(Class<?> type) {
		return type == String.class || type == int.class || type == long.class || type == byte.class
				|| type == boolean.class || type == double.class || type == float.class;
	}

	private static boolean isModel(Class<?> type) {
		// A type counts as model only when it is in this class's package, so java.* types are
		// never descended into.
		return type.getPackage() == XmlServer.class.getPackage();
	}

	private static synchronized Properties properties(Class<?> cls) {
		Properties properties = PROPERTIES.get(cls);
		if (properties != null) {
			return properties;
		}
		properties = new Properties();
		Method[] methods = cls.getMethods();
		// getMethods returns methods in no fixed order; sorting by name keeps attribute and child
		// order stable across runs.
		Arrays.sort(methods, new Comparator<Method>() {
			@Override
			public int compare(Method lhs, Method rhs) {
				return lhs.getName().compareTo(rhs.getName());
			}
		});
		for (Method getter : methods) {
			String name = getter.getName();
			// Drops methods with parameters, static methods and those declared by Object, such as
			// getClass.
			if (getter.getParameterTypes().length != 0 || Modifier.isStatic(getter.getModifiers())
					|| getter.getDeclaringClass() == Object.class) {
				continue;
			}
			String suffix;
			// Accepts "get" followed by at least one character, or "is" only when the return type
			// is primitive boolean.
			if (name.startsWith("get") && name.length() > 3) {
				suffix = name.substring(3);
			} else if (name.startsWith("is") && name.length() > 2 && getter.getReturnType() == boolean.class) {
				suffix = name.substring(2);
			} else {
				continue;
			}
			Class<?> type = getter.getReturnType();
			Property p = new Property();
			// Lowers only the first letter: getDeviceId gives deviceId, getGroupid gives groupid.
			p.name = Character.toLowerCase(suffix.charAt(0)) + suffix.substring(1);
			p.getter = getter;
			// A list is kept only when its item type is a plain class in this package; raw lists
			// and wildcard or nested generics are skipped. A null setter is allowed here because
			// reading normally fills the list through the getter.
			if (List.class.isAssignableFrom(type)) {
				Type generic = getter.getGenericReturnType();
				if (!(generic instanceof ParameterizedType)) {
					continue;
				}
				Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
				if (!(item instanceof Class) || !isModel((Class<?>) item)) {
					continue;
				}
				p.type = (Class<?>) item;
				p.setter = setter(cls, suffix, type);
				properties.lists.add(p);
			} else {
				p.setter = setter(cls, suffix, type);
				// A non-list getter with no setter taking the same type is ignored, so read-only
				// values are neither written nor read.
				if (p.setter == null) {
					continue;
				}
				p.type = type;
				// Types that are neither attribute types nor concrete model classes are dropped,
				// and interface types never become object properties.
				if (isAttributeType(type)) {
					properties.attributes.add(p);
				} else if (isModel(type) && !type.isInterface()) {
					properties.objects.add(p);
				}
			}
		}
		// Stored even when all three buckets are empty, so a class is scanned only once.
		PROPERTIES.put(cls, properties);
		return properties;
	}

	private static Method setter(Class<?> cls, String suffix, Class<?> type) {
		try {
			// getMethod needs the exact parameter type, so a setX(long) does not pair with a getX
			// that returns int.
			return cls.getMethod("set" + suffix, type);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/**
	 * One accessor pair: name is the attribute name; type is the value type, or the item class for
	 * a list.
	 */
	private static class Property {
		String name;
		Class<?> type;
		Method getter;
		Method setter;
	}

	/**
	 * Buckets that decide how write and read treat each property: as an attribute, a single child
	 * element, or repeated child elements.
	 */
	private static class Properties {
		final List<Property> attributes = new ArrayList<Property>();
		final List<Property> objects = new ArrayList<Property>();
		final List<Property> lists = new ArrayList<Property>();
	}
}
