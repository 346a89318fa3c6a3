/*
 * Background thread that downloads an XML ad list from the manager's URL and turns each ad element
 * under the root into an AdItem appended to manager.ads. It then starts one BitmapLoadTask per
 * entry to fetch that ad's icon. Parse failures are printed and swallowed, so icon loading still
 * runs for any ads added before the failure. Each AdItem's index is its position in manager.ads,
 * and BitmapLoadTask later reports that index to the handler.
 */
package com.ralrevex.bbbadugix.online;

import com.ralrevex.bbbadugix.GD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

final class AdFetchThread extends Thread
{
  final AdManager manager;

  AdFetchThread(AdManager paramAdManager)
  {
    this.manager = paramAdManager;
  }

  @Override
  public final void run()
  {
    GD.debugLog();
    if (this.manager.url == null)
      GD.debugLog();
    String str2 = AdManager.fetchContent(this.manager.url);
    try
    {
      // fetchContent returns an empty string on network failure or a non-200 status, and parsing
      // that empty input throws a SAXException that is caught below.
      Element localElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(str2.getBytes("UTF-8"))).getDocumentElement();
      localElement.getNodeName();
      NodeList localNodeList1 = localElement.getChildNodes();
      int i = localNodeList1.getLength();
      String str3 = "item Length : " + i;
      GD.debugLog();
      for (int j = 0; j < i; j++)
      {
        Node localNode = localNodeList1.item(j);
        if (localNode != null)
        {
          // Whitespace text nodes between elements have no first child, so only elements with
          // content reach the name check.
          Node localNode1 = localNode.getFirstChild();
          if (localNode1 != null)
          {
            String str4 = localNode.getNodeName();
            String str5 = localNode1.getNodeValue();
            String str6 = str4 + " : " + str5;
            GD.debugLog();
            // An ad element's own children supply the fields. Names other than icon, rtype and
            // market are ignored, and a repeated name overwrites the earlier value.
            if (str4.equals("ad"))
            {
              NodeList localNodeList2 = localNode.getChildNodes();
              int k = localNodeList2.getLength();
              AdItem localAdItem = new AdItem();
              for (int m = 0; m < k; m++)
              {
                Node localNode2 = localNodeList2.item(m);
                if (localNode != null)
                {
                  Node localNode3 = localNode2.getFirstChild();
                  if (localNode3 != null)
                  {
                    String str7 = localNode2.getNodeName();
                    // For a field element, the first child is its text node, so the stored value
                    // is that text.
                    String str8 = localNode3.getNodeValue();
                    String str9 = str7 + " : " + str8;
                    GD.debugLog();
                    if (str7.equals("icon"))
                      localAdItem.iconUrl = str8;
                    if (str7.equals("rtype"))
                      localAdItem.type = str8;
                    else if (str7.equals("market"))
                      localAdItem.marketUrl = str8;
                  }
                }
              }
              // The index equals the list size just before the add, for example 0 for the first
              // ad, so it is the ad's position in ads.
              localAdItem.index = this.manager.ads.size();
              this.manager.ads.add(localAdItem);
              String str10 = "URL -> " + localAdItem.iconUrl;
              GD.debugLog();
            }
          }
        }
      }
    }
    catch (ParserConfigurationException localParserConfigurationException)
    {
      localParserConfigurationException.printStackTrace();
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
    }
    catch (SAXException localSAXException)
    {
      localSAXException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    // Runs after the try even when parsing failed, and covers every entry currently in
    // manager.ads, not only those added by this run.
    for (int n = 0; n < this.manager.ads.size(); n++)
    {
      AdItem localAdItem1 = (AdItem)this.manager.ads.get(n);
      new BitmapLoadTask(this.manager).execute(new AdItem[] { localAdItem1 });
    }
    super.run();
  }
}
