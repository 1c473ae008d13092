/*
 * Applet whose init reads three applet parameters (text, printer address, port name), turns every
 * "~" in the text into a newline, and sends the text's bytes as one autosensed raw print job. The
 * printer is the first service whose name matches the address and port, otherwise the system
 * default. Errors are written to standard output, not thrown.
 */
package cgh.util;

import java.applet.Applet;
import java.awt.Graphics;
import java.util.StringTokenizer;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

public class imprimir2 extends Applet
{
	@Override
	public void paint(Graphics g)
	{

	}


	@Override
	public void init()
	{
		try
		{
			String texto = getParameter("aca");
			String ip = getParameter("ip");
			String lpt = getParameter("lpt");

			System.out.println("Empezandoooooooooooooooooooo");
			System.out.println("texto: " + texto);
			System.out.println("ip: " + ip);
			System.out.println("lpt: " + lpt);

			// A missing "aca" parameter makes texto null, so trim throws and the catch below
			// prints it; blank text prints nothing.
			if(! (texto.trim().equals("")) )
			{
				System.out.println("Imprimiendoooooooooooooooooooo");
				texto = cambiarToken(texto, "~", "\n");

				System.out.println("texto: " + texto);
				System.out.println("ip: " + ip);
				System.out.println("lpt: " + lpt);

				imprimir2( texto , ip , lpt );
			}
    	}
    	catch ( Exception e )
    	{
    		System.out.println(e);
    	}
	}


	public void imprimir2(String texto,String ip,String lpt)
	{
		try
		{
			PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
			// The default service stays selected when no name matches in the loop below.
			PrintService service = PrintServiceLookup.lookupDefaultPrintService();

			for (int i = 0; i < services.length; i++)
			{
				System.out.println(services[i].getName());

				String imp = services[i].getName() ;

				// Local name or network share name (\\ip\iplpt)
				if( imp.equals(ip+lpt) || imp.equals("\\\\"+ip+"\\" +ip+lpt )  )
				{
					service = services[i];
					break; //Encontro la impresora
				}
			}

			System.out.println("Entro con " + service);

			DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;

			// The default lookup can return null when no printer exists; the PrintException is
			// caught below.
			if( service == null )
			{
				throw new PrintException("no hay impresora");
			}

			DocPrintJob pj = service.createPrintJob();

		    // Encoded with the platform default charset.
		    byte[] bytes = texto.getBytes();

		    Doc doc = new SimpleDoc(bytes, flavor, null);
		    pj.print(doc, null);

		}
		catch (PrintException er)
		{
			System.out.println("Error al imprimir: " + er.getMessage());
		}
	}


	public String cambiarToken(String texto, String caracterEntrate, String caracterSaliente)
	{
		// Returning delimiters makes each "~" its own token, so "a~~b" yields a, ~, ~, b and
		// becomes "a\n\nb".
		StringTokenizer palabra = new StringTokenizer(texto, caracterEntrate, true);

		System.out.println(palabra.countTokens());
		String txt = "";

		while( palabra.hasMoreTokens() )
		{
			String tk = palabra.nextToken();

			if ( tk.equals(caracterEntrate) )
			{
				txt += caracterSaliente;
			}
			else
				txt += tk ;
		}

		return txt;
	}


};
