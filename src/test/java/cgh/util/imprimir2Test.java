/*
 * Tests for imprimir2 that expect printed text to show up in files under target named after the
 * print queue. One test runs the applet through init with parameters from a stubbed AppletStub.
 * Another calls imprimir2 directly, and a third checks cambiarToken on its own.
 */
package cgh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletStub;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class imprimir2Test
{
	/**
	 * The nanoTime suffix makes each run's text unique, so leftover output from an earlier run
	 * cannot satisfy llego.
	 */
	private final String marca = "Ticket " + System.nanoTime();

	@Test
	public void initImprimeLosParametrosEnLaColaIpLpt() throws Exception
	{
		final Map<String, String> parametros = new HashMap<String, String>();
		parametros.put("aca", marca + "~Total: 10");
		parametros.put("ip", "localhost");
		parametros.put("lpt", "LPT1");
		imprimir2 applet = new imprimir2();
		// The proxy answers every stub call with the map entry keyed by its first argument, which
		// serves getParameter lookups.
		applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { AppletStub.class }, (proxy, metodo, args) -> parametros.get(args[0])));
		applet.init();
		assertTrue(llego("localhostLPT1", marca + "\nTotal: 10"));
	}

	@Test
	public void sinColaIpLptImprimeEnLaPredeterminada() throws Exception
	{
		new imprimir2().imprimir2(marca, "localhost", "LPT9");
		assertTrue(llego("predeterminada", marca));
	}

	@Test
	public void cambiarTokenReemplazaCadaDelimitador()
	{
		assertEquals("A\n\nB\n", new imprimir2().cambiarToken("A~~B~", "~", "\n"));
	}

	private static boolean llego(String cola, String texto) throws Exception
	{
		Path salida = Paths.get("target", cola + ".out");
		// Polls 300 times at 100 ms, about 30 seconds, so output written after the call returns is
		// still found.
		for (int i = 0; i < 300; i++)
		{
			if (Files.exists(salida) && new String(Files.readAllBytes(salida)).contains(texto))
				return true;
			Thread.sleep(100);
		}
		return false;
	}
}
