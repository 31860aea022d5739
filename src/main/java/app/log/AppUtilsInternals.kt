package app.log

// Library-internal helpers (XMP parsing, Kotlin reflection descriptors, duration encoding, name
// prefixes, flat buffers, an enum lookup) that the decompiler's renamer put into AppUtils' companion.
// They are kept apart so that AppUtils' own helpers compile without those internals; this file
// stays out of the build until those internals (ci, m, n, p, rj, wi, xh, ...) exist.

import app.log.AppUtils.Companion.getRdfTermType
import app.log.AppUtils.Companion.isWhitespaceText
import app.log.AppUtils.Companion.singletonList
import ci.h0_2
import ci.v0_2
import ci.z0_2
import com.seldezo.ui.ts
import java.lang.reflect.Method
import java.util.Collections
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import org.w3c.dom.Node
import wh.c2
import xh.d0_2

abstract class AppUtilsInternals : m.d_2, m.a_2 {

    abstract fun getName(): String

    companion object {

        @JvmStatic
        fun stripPackagePrefix(name: bj.c_2, packageNameToStrip: bj.c_2): bj.c_2 {
            // name comes back unchanged unless its string starts with the prefix followed directly
            // by '.'. For example, "a.bc" with prefix "a.b" is unchanged.
            if (!name.equals(packageNameToStrip) && !packageNameToStrip.d()) {
                val packageNameToStripString = name.b()
                val packagePrefix = packageNameToStrip.b()
                if (!packageNameToStripString.startsWith(packagePrefix) || packageNameToStripString[packagePrefix.length] != '.') {
                    return name
                }
            }
            // Equal names give bj.c_2.c. Otherwise the prefix and its dot are cut off, so "a.b.C"
            // with "a.b" gives "C".
            return if (packageNameToStrip.d()) {
                name
            } else {
                if (name.equals(packageNameToStrip)) {
                    bj.c_2.c
                } else {
                    val nameWithoutPackagePrefix = name.b().substring(packageNameToStrip.b().length + 1)
                    bj.c_2(nameWithoutPackagePrefix)
                }
            }
        }

        @JvmStatic
        @Throws(m.e_2::class)
        fun addNodeForElement(
                xmp: n.k?,
                xmpParent: n.m_2,
                childNode: Node,
                value: String?,
                isTopLevel: Boolean
        ): n.m_2 {
            val schemaRegistry = m.h.a
            // Every element and attribute passed here must be namespaced. A missing namespace
            // throws 202.
            var namespace = childNode.namespaceURI
                    ?: throw m.e_2(
                            "XML namespace required for all elements and attributes",
                            202
                    )
            if ("http://purl.org/dc/1.1/" == namespace) {
                // The old Dublin Core namespace is read as the current one.
                namespace = "http://purl.org/dc/elements/1.1/"
            }
            // A namespace that is not registered yet is registered with the node's own prefix, or
            // "_dflt" when it has none.
            val prefix = schemaRegistry.g(namespace)
                    ?: schemaRegistry.j(namespace, if (childNode.prefix != null) childNode.prefix else "_dflt")
            // qualifiedName is compared below with "rdf:li", "rdf:_N" and "rdf:value", so it has
            // to come out in prefix:local form.
            val qualifiedName = prefix + childNode.localName
            val childOptions = p.e_2()
            var nextNode = xmpParent
            var isAlias = false
            // xmp must be non-null when isTopLevel is true, because the schema node is looked up
            // through xmp.h_2.
            if (isTopLevel) {
                // Top-level properties are added below their schema node.
                nextNode = i0.f_2.w(xmp!!.h_2, namespace, "_dflt", true)
                nextNode.n = false
                if (schemaRegistry.V(qualifiedName) != null) {
                    xmp.h_2.o = true
                    nextNode.o = true
                    isAlias = true
                }
            }
            var isArrayItem = "rdf:li" == qualifiedName
            // "rdf:_" followed only by digits counts as an array item, for example "rdf:_3".
            // "rdf:_x" does not count.
            if (qualifiedName.startsWith("rdf:_")) {
                isArrayItem = true
                for (ci in 5 until qualifiedName.length) {
                    isArrayItem = isArrayItem && qualifiedName[ci] >= '0' && qualifiedName[ci] <= '9'
                }
            }
            val isValueNode = "rdf:value" == qualifiedName
            val newNode = n.m_2(qualifiedName, value, childOptions)
            newNode.p = isAlias
            if (!isValueNode) {
                nextNode.e(newNode)
            } else {
                // The rdf:value node is put in front of the other children.
                nextNode.c(1, newNode)
            }
            if (isValueNode) {
                // rdf:value is allowed only below a non-top-level parent with flag 256. The
                // parent's q flag is what later calls fixupQualifiedNode.
                if (isTopLevel || !nextNode.w().c(256)) {
                    throw m.e_2("Misplaced rdf:value element", 202)
                }
                nextNode.q = true
            }
            // Flag 512 on the parent and item status must agree. Array children are renamed "[]".
            // An item outside an array, or a named child inside one, throws.
            val isArray = nextNode.w().c(512)
            if (isArray && isArrayItem) {
                newNode.h = "[]"
            } else {
                if (!isArray && isArrayItem) {
                    throw m.e_2("Misplaced rdf:li element", 202)
                }
                if (isArray && !isArrayItem) {
                    throw m.e_2("Arrays cannot have arbitrary child names", 202)
                }
            }
            return newNode
        }

        @JvmStatic
        @Throws(m.e_2::class)
        fun addPropertyWithLang(node: n.m_2, name: String, language: String?) {
            // xml:lang values are normalized before they are stored
            val langValue = if ("xml:lang" == name) n.e_2.e(language) else language
            val langNode = n.m_2(name, langValue, null)
            node.i(langNode)
        }

        @JvmStatic
        @Throws(m.e_2::class)
        fun parseEmptyPropertyElement(xmp: n.k?, xmpParent: n.m_2, xmlNode: Node, isTopLevel: Boolean) {
            if (xmlNode.hasChildNodes()) {
                throw m.e_2("Nested content not allowed with rdf:resource or property attributes", 202)
            }
            var valueNode: Node? = null
            var hasValueAttr = false
            var hasResourceAttr = false
            var hasPropertyAttrs = false
            var hasNodeIdAttr = false
            for (index in 0 until xmlNode.attributes.length) {
                val attribute = xmlNode.attributes.item(index)
                if ("xmlns" != attribute.prefix && (attribute.prefix != null || "xmlns" != attribute.nodeName)) {
                    // getRdfTermType has no entry for "value", so rdf:value returns 0 and is
                    // matched by name further down.
                    val term = getRdfTermType(attribute)
                    if (term != 0) {
                        // rdf:ID (2) is accepted and ignored. rdf:resource (5) and rdf:nodeID (6)
                        // exclude each other. Any other RDF term throws.
                        if (term != 2) {
                            if (term != 5) {
                                if (term != 6) {
                                    throw m.e_2("Unrecognized attribute of empty property element", 202)
                                }
                                if (hasResourceAttr) {
                                    throw m.e_2("Empty property element can't have both rdf:resource and rdf:nodeID", 202)
                                }
                                hasNodeIdAttr = true
                            } else {
                                if (hasNodeIdAttr) {
                                    throw m.e_2("Empty property element can't have both rdf:resource and rdf:nodeID", 202)
                                }
                                if (hasValueAttr) {
                                    throw m.e_2("Empty property element can't have both rdf:value and rdf:resource", 203)
                                }
                                if (!hasValueAttr) {
                                    valueNode = attribute
                                }
                                hasResourceAttr = true
                            }
                        }
                    } else if ("value" == attribute.localName && "http://www.w3.org/1999/02/22-rdf-syntax-ns#" == attribute.namespaceURI) {
                        // rdf:value and rdf:resource exclude each other in either order, with
                        // error 203. The other conflicts use 202.
                        if (hasResourceAttr) {
                            throw m.e_2("Empty property element can't have both rdf:value and rdf:resource", 203)
                        }
                        valueNode = attribute
                        hasValueAttr = true
                    } else if ("xml:lang" != attribute.nodeName) {
                        // xml:lang alone does not make a struct. Any other non-RDF attribute does.
                        hasPropertyAttrs = true
                    }
                }
            }
            // The node is created only after the first pass has validated every attribute. The
            // second pass then fills it.
            val childNode = addNodeForElement(xmp, xmpParent, xmlNode, "", isTopLevel)
            var childIsStruct: Boolean
            // There are three outcomes. rdf:value or rdf:resource gives a simple value from that
            // attribute. Property attributes alone give a struct. Neither gives an empty simple
            // value.
            if (!hasValueAttr && !hasResourceAttr) {
                if (hasPropertyAttrs) {
                    childNode.w().g(true)
                    childIsStruct = true
                } else {
                    childIsStruct = false
                }
            } else {
                // valueNode is the rdf:value attribute if one is present, otherwise the
                // rdf:resource attribute. For rdf:resource, flag 2 is also set just below.
                childNode.i = if (valueNode != null) valueNode.nodeValue else ""
                if (!hasValueAttr) {
                    childNode.w().e(2, true)
                }
                childIsStruct = false
            }
            // The second pass skips the attribute already used as the value (identity check).
            // rdf:ID and rdf:nodeID add nothing.
            for (index in 0 until xmlNode.attributes.length) {
                val attribute = xmlNode.attributes.item(index)
                if (attribute !== valueNode && "xmlns" != attribute.prefix && (attribute.prefix != null || "xmlns" != attribute.nodeName)) {
                    val term = getRdfTermType(attribute)
                    if (term != 0) {
                        if (term != 2) {
                            if (term != 5) {
                                if (term != 6) {
                                    throw m.e_2("Unrecognized attribute of empty property element", 202)
                                }
                            } else {
                                // Reached only when rdf:value supplied the value, so rdf:resource
                                // becomes a qualifier.
                                addPropertyWithLang(childNode, "rdf:resource", attribute.nodeValue)
                            }
                        }
                    } else if (!childIsStruct) {
                        // On a non-struct node, every remaining attribute, including xml:lang,
                        // becomes a qualifier.
                        addPropertyWithLang(childNode, attribute.nodeName, attribute.nodeValue)
                    } else if ("xml:lang" == attribute.nodeName) {
                        addPropertyWithLang(childNode, "xml:lang", attribute.nodeValue)
                    } else {
                        // On a struct, the remaining attributes become fields and are never top
                        // level.
                        addNodeForElement(xmp, childNode, attribute, attribute.nodeValue, false)
                    }
                }
            }
        }

        @JvmStatic
        @Throws(m.e_2::class)
        fun parseLiteralPropertyElement(xmp: n.k?, xmpParent: n.m_2, xmlNode: Node, isTopLevel: Boolean) {
            val newChild = addNodeForElement(xmp, xmpParent, xmlNode, null, isTopLevel)
            for (index in 0 until xmlNode.attributes.length) {
                val attribute = xmlNode.attributes.item(index)
                // Only xml:lang, rdf:ID and rdf:datatype are allowed. The last two pass without
                // adding anything.
                if ("xmlns" != attribute.prefix && (attribute.prefix != null || "xmlns" != attribute.nodeName)) {
                    val namespaceURI = attribute.namespaceURI
                    val localName = attribute.localName
                    if ("xml:lang" == attribute.nodeName) {
                        addPropertyWithLang(newChild, "xml:lang", attribute.nodeValue)
                    } else if ("http://www.w3.org/1999/02/22-rdf-syntax-ns#" != namespaceURI
                            || "ID" != localName && "datatype" != localName) {
                        throw m.e_2("Invalid attribute for literal property element", 202)
                    }
                }
            }
            var textValue = ""
            // All children must be text nodes. They are concatenated, so an element with no
            // children gets "".
            for (index in 0 until xmlNode.childNodes.length) {
                val child = xmlNode.childNodes.item(index)
                if (child.nodeType != Node.TEXT_NODE) {
                    throw m.e_2("Invalid child of literal property element", 202)
                }
                textValue += child.nodeValue
            }
            newChild.i = textValue
        }

        @JvmStatic
        @Throws(m.e_2::class)
        fun parseNodeElement(xmp: n.k?, xmpParent: n.m_2, xmlNode: Node, isTopLevel: Boolean, options: p.d_2) {
            val nodeTerm = getRdfTermType(xmlNode)
            // Node elements must be rdf:Description (8) or a non-RDF typed node (0). At top level
            // only rdf:Description is accepted.
            if (nodeTerm != 8 && nodeTerm != 0) {
                throw m.e_2("Node element must be rdf:Description or typed node", 202)
            }
            if (isTopLevel && nodeTerm == 0) {
                throw m.e_2("Top level typed node not allowed", 203)
            }
            var exclusiveAttrs = 0
            for (index in 0 until xmlNode.attributes.length) {
                val attribute = xmlNode.attributes.item(index)
                if ("xmlns" != attribute.prefix && (attribute.prefix != null || "xmlns" != attribute.nodeName)) {
                    val attrTerm = getRdfTermType(attribute)
                    if (attrTerm != 0) {
                        if (attrTerm != 6 && attrTerm != 2 && attrTerm != 3) {
                            throw m.e_2("Invalid nodeElement attribute", 202)
                        }
                        // At most one of rdf:about, rdf:ID and rdf:nodeID may appear. A second one
                        // throws even when it repeats the same term.
                        if (exclusiveAttrs > 0) {
                            throw m.e_2("Mutally exclusive about, ID, nodeID attributes", 202)
                        }
                        exclusiveAttrs++
                        if (isTopLevel && attrTerm == 3) {
                            // All top-level rdf:about values have to match.
                            val parentName = xmpParent.h
                            // The first top-level rdf:about is stored in xmpParent.h. Later ones
                            // must equal it. An empty stored name counts as unset.
                            if (parentName != null && parentName.length > 0) {
                                if (xmpParent.h != attribute.nodeValue) {
                                    throw m.e_2("Mismatched top level rdf:about values", 203)
                                }
                            } else {
                                xmpParent.h = attribute.nodeValue
                            }
                        }
                    } else {
                        // Non-RDF attributes on a node element become properties of xmpParent,
                        // with the same top-level status.
                        addNodeForElement(xmp, xmpParent, attribute, attribute.nodeValue, isTopLevel)
                    }
                }
            }
            parsePropertyElementList(xmp, xmpParent, xmlNode, isTopLevel, options)
        }

        @JvmStatic
        @Throws(m.e_2::class)
        fun parsePropertyElementList(xmp: n.k?, xmpParent: n.m_2, xmlNode: Node, isTopLevel: Boolean, options: p.d_2) {
            outer@ for (index in 0 until xmlNode.childNodes.length) {
                val currChild = xmlNode.childNodes.item(index)
                if (isWhitespaceText(currChild)) {
                    continue
                }
                if (currChild.nodeType != Node.ELEMENT_NODE) {
                    throw m.e_2("Expected property element node not found", 202)
                }
                // Stop once the configured item limit of the parent is reached.
                if (xmpParent.w().c != -1 && index > xmpParent.w().c) {
                    // The limit is compared with the DOM child index, which counts whitespace text
                    // nodes too, so it limits node positions, not parsed properties. A value of -1
                    // means no limit. Returning here also skips every later child.
                    return
                }
                val term = getRdfTermType(currChild)
                // Only non-RDF names (0) and rdf:li (9) may be property elements. rdf:value and
                // rdf:_N also map to 0, so they pass this check.
                if (term == 8 || term in 10..12 || term in 1..7) {
                    throw m.e_2("Invalid property element name", 202)
                }
                val attributes = currChild.attributes
                var xmlnsAttrs: MutableList<String>? = null
                // The xmlns names are collected first and removed afterwards because removing from
                // the NamedNodeMap while iterating would shift the indexes. The removal changes
                // the caller's DOM.
                for (attrIndex in 0 until attributes.length) {
                    val attribute = attributes.item(attrIndex)
                    if ("xmlns" == attribute.prefix || attribute.prefix == null && "xmlns" == attribute.nodeName) {
                        if (xmlnsAttrs == null) {
                            xmlnsAttrs = java.util.ArrayList()
                        }
                        xmlnsAttrs.add(attribute.nodeName)
                    }
                }
                if (xmlnsAttrs != null) {
                    for (attrName in xmlnsAttrs) {
                        attributes.removeNamedItem(attrName)
                    }
                }
                // Elements with more than three attributes, counted after xmlns removal, go
                // straight to parseEmptyPropertyElement at the end of the loop.
                if (attributes.length <= 3) {
                    var attrIndex = 0
                    while (attrIndex < attributes.length) {
                        val attribute = attributes.item(attrIndex)
                        val localName = attribute.localName
                        val namespaceURI = attribute.namespaceURI
                        val attrValue = attribute.nodeValue
                        // xml:lang attributes are skipped. The first other attribute decides the
                        // parse: rdf:datatype gives a literal, rdf:parseType is handled below, and
                        // anything else gives an empty property element.
                        if ("xml:lang" == attribute.nodeName && ("ID" != localName
                                        || "http://www.w3.org/1999/02/22-rdf-syntax-ns#" != namespaceURI)) {
                            attrIndex++
                            continue
                        }
                        if ("datatype" == localName && "http://www.w3.org/1999/02/22-rdf-syntax-ns#" == namespaceURI) {
                            parseLiteralPropertyElement(xmp, xmpParent, currChild, isTopLevel)
                            continue@outer
                        }
                        if ("parseType" == localName && "http://www.w3.org/1999/02/22-rdf-syntax-ns#" == namespaceURI) {
                            if ("Literal" == attrValue) {
                                throw m.e_2("ParseTypeLiteral property element not allowed", 203)
                            }
                            if ("Resource" == attrValue) {
                                // parseType="Resource" builds a struct from the element's own
                                // children. The only attributes allowed besides xml:lang are
                                // rdf:ID and rdf:parseType.
                                val newStruct = addNodeForElement(xmp, xmpParent, currChild, "", isTopLevel)
                                newStruct.w().g(true)
                                for (structIndex in 0 until currChild.attributes.length) {
                                    val structAttr = currChild.attributes.item(structIndex)
                                    if ("xmlns" != structAttr.prefix && (structAttr.prefix != null || "xmlns" != structAttr.nodeName)) {
                                        val structLocalName = structAttr.localName
                                        val structNamespaceURI = structAttr.namespaceURI
                                        if ("xml:lang" == structAttr.nodeName) {
                                            addPropertyWithLang(newStruct, "xml:lang", structAttr.nodeValue)
                                        } else if ("http://www.w3.org/1999/02/22-rdf-syntax-ns#" != structNamespaceURI
                                                || "ID" != structLocalName && "parseType" != structLocalName) {
                                            throw m.e_2("Invalid attribute for ParseTypeResource property element", 202)
                                        }
                                    }
                                }
                                // Children are never top level, even when this element is. A child
                                // rdf:value sets newStruct.q through addNodeForElement, which is
                                // what triggers the fixup.
                                parsePropertyElementList(xmp, newStruct, currChild, false, options)
                                if (newStruct.q) {
                                    fixupQualifiedNode(newStruct)
                                }
                                continue@outer
                            }
                            if ("Collection" == attrValue) {
                                throw m.e_2("ParseTypeCollection property element not allowed", 203)
                            }
                            throw m.e_2("ParseTypeOther property element not allowed", 203)
                        }
                        parseEmptyPropertyElement(xmp, xmpParent, currChild, isTopLevel)
                        continue@outer
                    }
                    // With no attributes left to decide, the children decide: any non-text child
                    // gives a resource element, only text gives a literal, and no children give an
                    // empty property.
                    if (currChild.hasChildNodes()) {
                        for (childIndex in 0 until currChild.childNodes.length) {
                            if (currChild.childNodes.item(childIndex).nodeType != Node.TEXT_NODE) {
                                // A top-level iX:changes element with element content is dropped
                                // completely, with no node added.
                                if (isTopLevel && "iX:changes" == currChild.nodeName) {
                                    continue@outer
                                }
                                // Resource property element
                                val newCompound = addNodeForElement(xmp, xmpParent, currChild, "", isTopLevel)
                                for (compoundIndex in 0 until currChild.attributes.length) {
                                    val attribute = currChild.attributes.item(compoundIndex)
                                    if ("xmlns" != attribute.prefix && (attribute.prefix != null || "xmlns" != attribute.nodeName)) {
                                        val localName = attribute.localName
                                        val namespaceURI = attribute.namespaceURI
                                        if ("xml:lang" == attribute.nodeName) {
                                            addPropertyWithLang(newCompound, "xml:lang", attribute.nodeValue)
                                        } else if ("ID" != localName
                                                || "http://www.w3.org/1999/02/22-rdf-syntax-ns#" != namespaceURI) {
                                            throw m.e_2("Invalid attribute for resource property element", 202)
                                        }
                                    }
                                }
                                // A resource property element must hold exactly one element child,
                                // ignoring whitespace text. A second one, or any non-element,
                                // throws.
                                var found = false
                                for (compoundIndex in 0 until currChild.childNodes.length) {
                                    val currentChild = currChild.childNodes.item(compoundIndex)
                                    if (!isWhitespaceText(currentChild)) {
                                        if (currentChild.nodeType != Node.ELEMENT_NODE || found) {
                                            if (found) {
                                                throw m.e_2("Invalid child of resource property element", 202)
                                            }
                                            throw m.e_2("Children of resource property element must be XML elements", 202)
                                        }
                                        val isRdf = "http://www.w3.org/1999/02/22-rdf-syntax-ns#" == currentChild.namespaceURI
                                        val localName = currentChild.localName
                                        // Array flags stack up. Bag sets 512, Seq adds 1024, and
                                        // Alt adds 2048. Any other child (rdf:Description or a
                                        // typed node) makes a struct. A typed node also gets an
                                        // rdf:type qualifier of the form "namespace:localName".
                                        if (isRdf && "Bag" == localName) {
                                            newCompound.w().e(512, true)
                                        } else if (isRdf && "Seq" == localName) {
                                            val compoundOptions = newCompound.w()
                                            compoundOptions.e(512, true)
                                            compoundOptions.e(1024, true)
                                        } else if (isRdf && "Alt" == localName) {
                                            val compoundOptions = newCompound.w()
                                            compoundOptions.e(512, true)
                                            compoundOptions.e(1024, true)
                                            compoundOptions.e(2048, true)
                                        } else {
                                            newCompound.w().g(true)
                                            if (!isRdf && "Description" != localName) {
                                                val typeNamespace = currentChild.namespaceURI
                                                        ?: throw m.e_2("All XML elements must be in a namespace", 203)
                                                addPropertyWithLang(newCompound, "rdf:type", "$typeNamespace:$localName")
                                            }
                                        }
                                        // options.c is keyed by the compound's name. The limit
                                        // stored here is what parsePropertyElementList checks for
                                        // this array's items.
                                        if (newCompound.w().c(512)) {
                                            // Apply the configured item limit for this array, if any.
                                            val limit = Collections.unmodifiableMap(options.c)[newCompound.h] as Int?
                                            if (limit != null) {
                                                newCompound.w().c = limit
                                            }
                                        }
                                        parseNodeElement(xmp, newCompound, currentChild, false, options)
                                        if (newCompound.q) {
                                            fixupQualifiedNode(newCompound)
                                        } else if (newCompound.w().c(2048) && newCompound.w().c(2048) && newCompound.M()) {
                                            val iterator = newCompound.R()
                                            while (iterator.hasNext()) {
                                                if ((iterator.next() as n.m_2).w().c(64)) {
                                                    newCompound.w().e(4096, true)
                                                    i0.f_2.J(newCompound)
                                                    break
                                                }
                                            }
                                        }
                                        found = true
                                    }
                                }
                                if (!found) {
                                    throw m.e_2("Missing child of resource property element", 202)
                                }
                                continue@outer
                            }
                        }
                        parseLiteralPropertyElement(xmp, xmpParent, currChild, isTopLevel)
                        continue
                    }
                    parseEmptyPropertyElement(xmp, xmpParent, currChild, isTopLevel)
                    continue
                }
                // Reached only for elements with more than three attributes.
                parseEmptyPropertyElement(xmp, xmpParent, currChild, isTopLevel)
            }
        }

        @JvmStatic
        @Throws(m.e_2::class)
        fun fixupQualifiedNode(xmpParent: n.m_2) {
            // The rdf:value node is at child position 1 because addNodeForElement inserts it
            // there. Positions here start at 1.
            val valueNode = xmpParent.q(1)
            // The xml:lang qualifier of the value node moves to the parent first.
            if (valueNode.w().c(64)) {
                if (xmpParent.w().c(64)) {
                    throw m.e_2("Redundant xml:lang for rdf:value element", 203)
                }
                val langQualifier = valueNode.C(1)
                valueNode.W(langQualifier)
                xmpParent.i(langQualifier)
            }
            // The value node's qualifiers follow, then the parent's other children from position 2
            // on. All of them become qualifiers of the parent.
            var index = 1
            while (index <= valueNode.L()) {
                xmpParent.i(valueNode.C(index))
                index++
            }
            index = 2
            while (index <= xmpParent.v()) {
                xmpParent.i(xmpParent.q(index))
                index++
            }
            // The parent stops being a struct holding rdf:value and takes the value node's option
            // bits, ORed with its own.
            xmpParent.q = false
            xmpParent.w().g(false)
            val parentOptions = xmpParent.w()
            val valueOptions = valueNode.w()
            if (valueOptions != null) {
                val merged = valueOptions.a or parentOptions.a
                parentOptions.b(merged)
                parentOptions.a = merged
            }
            // The parent takes over the value node's value and children.
            xmpParent.i = valueNode.i
            xmpParent.k = null
            val iterator = valueNode.R()
            while (iterator.hasNext()) {
                xmpParent.e(iterator.next() as n.m_2)
            }
        }

        @JvmStatic
        fun createBuilder(): wg.c_2 {
            return wg.c_2(10)
        }

        @JvmStatic
        fun finishIfEmpty(buffer: wg.c_2): wg.c_2 {
            // When buffer.i is not positive, the shared wg.c_2.k is returned instead of buffer, so
            // the result is not always the argument.
            buffer.g()
            buffer.j = true
            return if (buffer.i > 0) buffer else wg.c_2.k
        }

        @JvmStatic
        fun durationOfInt(value: Int, unit: dk.d_2): Long {
            // Units of seconds or finer always fit in nanoseconds for an Int, since Int.MAX_VALUE
            // seconds is about 2.1e18 ns, below the ~4.6e18 limit. For example, 3 seconds gives
            // 3_000_000_000 ns, stored as 6_000_000_000.
            return if (unit <= dk.d_2.SECONDS) {
                i0.f_2.o(value.toLong(), unit, dk.d_2.NANOSECONDS) shl 1
            } else {
                durationOfLong(value.toLong(), unit)
            }
        }

        @JvmStatic
        fun durationOfLong(value: Long, unit: dk.d_2): Long {
            // maxNano is the largest magnitude, in the given unit, whose nanosecond count still
            // fits in the left-shifted, low-bit-0 form.
            val maxNano = i0.f_2.o(4611686018426999999L, dk.d_2.NANOSECONDS, unit)
            return if (-maxNano <= value && value <= maxNano) {
                // small value, stored in nanoseconds
                i0.f_2.o(value, unit, dk.d_2.NANOSECONDS) shl 1
            } else {
                // larger values are stored in milliseconds, clamped to the representable range
                val millis = dk.d_2.MILLISECONDS.h.convert(value, unit.h)
                // Values beyond the nanosecond range are converted to milliseconds and clamped so
                // that toDurationRaw cannot overflow.
                val safeMillis = ts.I(millis, -4611686018427387903L, 4611686018427387903L)
                toDurationRaw(safeMillis)
            }
        }

        /**
         * The result is the value shifted left one bit with 1 in the lowest bit. For example, 5 ms
         * gives 11. The clamp to ±4611686018427387903 (2^62 - 1) in durationOfLong keeps this from
         * overflowing: 2^62 - 1 becomes Long.MAX_VALUE.
         */
        @JvmStatic
        fun toDurationRaw(value: Long): Long {
            // The lowest bit marks a value held in milliseconds.
            return (value shl 1) + 1L
        }

        @JvmStatic
        fun wrapDeclaration(descriptor: ci.y_2, compiledValue: xh.g, container: Boolean): xh.g {
            // Any single hit among the B1() list, the n() list, the return type and the receiver
            // type leads to the d0_2 wrapper. Only when all of them miss is compiledValue returned
            // as is.
            if (!ej.i.a(descriptor)) {
                // Wrap only when an inline class type appears in the signature.
                var descContext = false
                for (descContextTemp in descriptor.B1()) {
                    if (ej.i.g(descContextTemp.type)) {
                        descContext = true
                        break
                    }
                }
                if (!descContext) {
                    var descParams = false
                    for (descParamsTemp in descriptor.n()) {
                        if (ej.i.g(descParamsTemp.type)) {
                            descParams = true
                            break
                        }
                    }
                    if (!descParams) {
                        val descRetType = descriptor.returnType
                        if (descRetType == null || !ej.i.c(descRetType)) {
                            val receiverType = getReceiverParameterType(descriptor)
                            if (receiverType == null || !ej.i.g(receiverType)) {
                                return compiledValue
                            }
                        }
                    }
                }
            }
            return d0_2(descriptor, compiledValue, container)
        }

        @JvmStatic
        fun getJavaClass(descriptor: ci.l): Class<*>? {
            // Only descriptors that are ci.f_2 and pass ej.i.b are looked up. A failed lookup for
            // them throws instead of returning null.
            if (descriptor is ci.f_2 && ej.i.b(descriptor)) {
                val javaClass = c2.k(descriptor)
                        ?: throw KotlinReflectionInternalError(
                                "Class object for the class ${descriptor.name} cannot be found (classId=${ij.d_2.f(
                                        descriptor as ci.i
                                )})"
                        )
                return javaClass
            }
            return null
        }

        @JvmStatic
        fun getJavaClassForType(kotlinType: rj.w_2): Class<*>? {
            val klass = getJavaClass(kotlinType.k().d()) ?: return null
            if (!rj.e1_2.e(kotlinType)) {
                return klass
            }
            val underlyingType = ej.i.i(kotlinType) ?: return null
            return if (!rj.e1_2.e(underlyingType) && !zh.j_2.G(underlyingType)) klass else null
        }

        @JvmStatic
        fun getMangledNames(type: rj.b0_2): java.util.ArrayList<String>? {
            if (!ej.i.h(type)) return null

            val classDescriptor = type.k().d() as ci.f_2
            // The !! throws when the representation is not an h0_2.
            val representation = (classDescriptor.a1() as? h0_2)!!

            val result = java.util.ArrayList<String>()
            // The names are built recursively and joined with '-'. A parameter "x" whose type
            // yields ["a", "b"] gives "x-a" and "x-b". A leaf gives just "x".
            for (param in representation.a) {
                val accessibility = param.h as bj.e_2

                val mangledNamesForParameter = getMangledNames(param.i as rj.b0_2)
                val parameterNames = mangledNamesForParameter?.map {
                    "${accessibility.i()}-$it"
                } ?: singletonList(accessibility.i())

                result.addAll(parameterNames)
            }

            return result
        }

        @JvmStatic
        fun getUnboxMethods(inlineClassType: rj.b0_2): java.util.ArrayList<Method>? {
            // Each method is named "unbox-impl-" plus a mangled name, for example
            // "unbox-impl-x-a". A missing method throws NoSuchMethodException from
            // getDeclaredMethod.
            val boxMethodNames: List<String> = getMangledNames(x.h.a(inlineClassType))?.map {
                "unbox-impl-$it"
            } ?: return null

            val klass = c2.k(inlineClassType.k().d() as ci.f_2)!!
            return boxMethodNames.mapTo(java.util.ArrayList<Method>()) {
                klass.getDeclaredMethod(it)
            }
        }

        @JvmStatic
        fun unboxInlineValue(value: Any?, descriptor: ci.c_2): Any? {
            // The value is returned untouched whenever no receiver type or Java class is found.
            // Otherwise "unbox-impl" is invoked with value as the receiver.
            if (descriptor is ci.u0 && ej.i.e(descriptor as ci.l1_2)) return value
            val receiverType =
                    getReceiverParameterType(descriptor) ?: return value
            val javaClass = getJavaClassForType(receiverType) ?: return value
            val unboxMethod = findUnboxMethod(javaClass, descriptor)
            return unboxMethod.invoke(value)
        }

        @JvmStatic
        fun getReceiverParameterType(descriptor: ci.c_2): rj.w_2? {
            // The extension receiver wins over the dispatch receiver. For a ci.k descriptor the
            // dispatch receiver's type is used. Otherwise the containing class's B() is used.
            val extensionReceiver = descriptor.X0()
            val dispatchReceiver = descriptor.R0()
            if (extensionReceiver != null) {
                return extensionReceiver.type
            }
            if (dispatchReceiver != null) {
                if (descriptor is ci.k) {
                    return dispatchReceiver.type
                }
                val containingClass = descriptor.b_4() as? ci.f_2
                if (containingClass != null) {
                    return containingClass.B()
                }
            }
            return null
        }

        @JvmStatic
        fun findUnboxMethod(javaClass: Class<*>, descriptor: ci.c_2): Method {
            try {
                // A missing "unbox-impl" is reported as KotlinReflectionInternalError naming the class and the
                // descriptor.
                return javaClass.getDeclaredMethod("unbox-impl")
            } catch (e: NoSuchMethodException) {
                throw KotlinReflectionInternalError(
                        "No unbox method found in inline class: $javaClass (calling $descriptor)"
                )
            }
        }

        @JvmStatic
        fun findOverriddenDeclaration(
                type: uj.i,
                handledDeclarations: HashSet<uj.n_2>
        ): uj.i? {
            val typeSystem = sj.p_2.a
            val typeConstructor = typeSystem.G0(type)

            // Each type constructor is handled only once, which stops recursion through cycles.
            if (!handledDeclarations.add(typeConstructor)) {
                return null
            }

            // A type parameter is resolved through its upper bound. Otherwise a type whose
            // constructor fails sj.g.O is returned as is, and the rest recurse into sj.g.C(type).
            val typeParameter = sj.g.B(typeConstructor)
            val result: uj.i
            if (typeParameter != null) {
                val upperBound = sj.g.y(typeParameter)
                result = findOverriddenDeclaration(upperBound, handledDeclarations)
                        ?: return null

                val upperBoundMatches =
                        sj.g.O(typeSystem.G0(upperBound)) || ((upperBound is uj.j_2) && sj.g.U(upperBound))

                if (result is uj.j_2 &&
                        sj.g.U(result) &&
                        sj.g.T(type) &&
                        upperBoundMatches
                ) {
                    return typeSystem.B0(upperBound)
                }
                if (!sj.g.T(result) && typeSystem.Z(type)) {
                    return typeSystem.B0(result)
                }
            } else {
                if (!sj.g.O(typeConstructor)) {
                    return type
                }
                val underlyingType = sj.g.C(type) ?: return null
                result = findOverriddenDeclaration(underlyingType, handledDeclarations)
                        ?: return null

                if (sj.g.T(type)) {
                    return if (sj.g.T(result) || (result is uj.j_2 && sj.g.U(result))) {
                        type
                    } else {
                        typeSystem.B0(result)
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun filterNonNull(list: java.util.ArrayList<*>): ak.j_2 {
            val arrayOfTypeVariables = ak.j_2()
            for (element in list) {
                // Elements that are not lj.n_2 throw ClassCastException. Nulls and the shared
                // lj.m_2.b instance are left out.
                val item = element as lj.n_2?
                if (item != null && item !== lj.m_2.b) {
                    arrayOfTypeVariables.add(element)
                }
            }
            return arrayOfTypeVariables
        }

        @JvmStatic
        fun memberKindOf(kind: wi.k0_2?): ci.b_2 {
            // A null kind, or an index with no case, maps to DECLARATION.
            val index = if (kind == null) -1 else oj.b0_2.`$SwitchMap$wi$k0_2`[kind.ordinal]
            return when (index) {
                2 -> ci.b_2.FAKE_OVERRIDE
                3 -> ci.b_2.DELEGATION
                4 -> ci.b_2.SYNTHESIZED
                else -> ci.b_2.DECLARATION
            }
        }

        @JvmStatic
        fun toDescriptorVisibility(visibility: wi.h2_2?): ci.q_2 {
            // A null visibility, or an unmapped index, gives ci.r_2.a.
            val index = if (visibility == null) -1 else oj.b0_2.`$SwitchMap$ci$b_2`[visibility.ordinal]
            return when (index) {
                1 -> ci.r_2.d
                2 -> ci.r_2.a
                3 -> ci.r_2.b
                4 -> ci.r_2.c
                5 -> ci.r_2.e
                6 -> ci.r_2.f
                else -> ci.r_2.a
            }
        }

        @JvmStatic
        fun computeJvmDescriptor(descriptor: ci.y_2, flags: Int): String {
            // Bit 1 appends the return type and bit 2 prepends the name. computeJvmSignature
            // passes 3 for both, giving for example "<init>(...)V" for a constructor.
            val withReturnType = (flags and 1) != 0
            val withName = (flags and 2) != 0
            val builder = StringBuilder()
            if (withName) {
                builder.append(if (descriptor is ci.k) "<init>" else descriptor.name.e())
            }
            builder.append("(")
            val extensionReceiver = descriptor.X0()
            val typeMappingMode = ak.g.h
            if (extensionReceiver != null) {
                builder.append(a.a_2.F(extensionReceiver.type, ui.h0_2.k, typeMappingMode) as ui.w_2)
            }
            for (parameter in descriptor.n()) {
                builder.append(a.a_2.F(parameter.type, ui.h0_2.k, typeMappingMode) as ui.w_2)
            }
            builder.append(")")
            if (withReturnType) {
                if (descriptor is ci.k) {
                    builder.append("V")
                } else {
                    val returnType = descriptor.returnType!!
                    // A Unit return is written as "V", unless rj.e1_2.e holds for it or the
                    // descriptor is a v0_2. In those cases the type is mapped like any other.
                    if (zh.j_2.D(returnType, zh.o_2.d)) {
                        val unitReturnType = descriptor.returnType!!
                        if (!rj.e1_2.e(unitReturnType) && descriptor !is v0_2) {
                            builder.append("V")
                        } else {
                            builder.append(a.a_2.F(descriptor.returnType!!, ui.h0_2.k, typeMappingMode) as ui.w_2)
                        }
                    } else {
                        builder.append(a.a_2.F(descriptor.returnType!!, ui.h0_2.k, typeMappingMode) as ui.w_2)
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun computeJvmSignature(descriptor: ci.a_2): String? {
            if (ej.e_2.o(descriptor)) {
                return null
            }
            val classDescriptor = descriptor.b_4() as? ci.f_2 ?: return null
            if (classDescriptor.name.i) {
                return null
            }
            val original = descriptor.a() as? z0_2 ?: return null
            return ts.s0(classDescriptor, computeJvmDescriptor(original, 3))
        }

        @JvmStatic
        fun findByValue(value: Int): com.facebook.internal.k {
            // The first constant whose h equals value wins. No match gives Unknown.
            for (item in com.facebook.internal.k.values()) {
                if (item.h == value) {
                    return item
                }
            }
            return com.facebook.internal.k.Unknown
        }
    }
}
