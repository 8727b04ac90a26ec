/*
 * Stand-in für de.bsvrz.dav.daf.main.config.AttributeGroup der Datenverteiler-Software:
 * eine Attributgruppe mit einfachen Attributen, die nur Namen haben.
 */
package de.bsvrz.dav.daf.main.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AttributeGroup extends SystemObject {

	private final Collection<AttributeGroupUsage> m_verwendungen = new ArrayList<AttributeGroupUsage>();
	private final List<String> m_attribute;

	AttributeGroup(String pid, List<Aspect> aspekte, List<String> attribute) {
		super(null, pid, pid);
		for (Aspect aspekt : aspekte) {
			m_verwendungen.add(new AttributeGroupUsage(this, aspekt));
		}
		m_attribute = attribute;
	}

	public Collection<AttributeGroupUsage> getAttributeGroupUsages() {
		return m_verwendungen;
	}

	public List<String> getAttributeNames() {
		return m_attribute;
	}
}
